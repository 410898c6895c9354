/*
 * Routes a share choice from the report fragment to the view being shown: radioIndex 0 shares the
 * analysis list, and any other index shares the deep report. Only secondary choices act; primary
 * and tertiary choices are ignored.
 */
package com.yolanda.cs10.service.fragment;

import com.yolanda.cs10.airhealth.fragment.PublishedTopicFragment;
import com.yolanda.cs10.common.ShareCallback;
import com.yolanda.cs10.common.ShareHelper;
import com.yolanda.cs10.util.ScreenshotUtils;

class ReportShareListener implements ShareCallback {
    final ReportFragment fragment;
    final ShareHelper shareCallback;

    ReportShareListener(ReportFragment fragment, ShareHelper shareCallback) {
        this.fragment = fragment;
        this.shareCallback = shareCallback;
    }

    @Override
    public void onPrimaryChoice(int choice) {
    }

    @Override
    public void onSecondaryChoice(int choice) {
        // Choice 4 hides the title bar's right image and saves a screenshot, adding the watermark
        // logo only for the deep report. It then opens a topic page with that picture path.
        if (choice == 4) {
            //朋友圈分享
            fragment.getTitleBar().hiddenRightImage();
            String picture = fragment.radioIndex == 0  ? ScreenshotUtils.saveViewAsImage(fragment.analyzeLV) : ScreenshotUtils.saveViewWithLogo(fragment.deepReportRly,ScreenshotUtils.getWatermarkLogo());
            fragment.turnTo(new PublishedTopicFragment().setShareToCirclePicture(true, picture));
        } else if (choice == 1) {
            // For choice 1 the deep report is shared from deepReportRv with type index 0, whereas
            // the other choices pass radioIndex with deepReportRly.
            if (fragment.radioIndex == 0){
                shareCallback.shareViewWithType(shareCallback, fragment, choice, fragment.radioIndex, fragment.analyzeLV);
            }else
                shareCallback.shareViewWithType(shareCallback, fragment, choice, 0, fragment.deepReportRv);
        } else {
            if (fragment.radioIndex == 0) {
                shareCallback.shareViewWithType(shareCallback, fragment, choice, fragment.radioIndex, fragment.analyzeLV);
            } else {
                shareCallback.shareViewWithType(shareCallback, fragment, choice, fragment.radioIndex, fragment.deepReportRly);
            }
        }
    }

    @Override
    public void onTertiaryChoice(int choice) {
    }

}
