/*
 * Share-dialog callback that handles only the primary choice, sharing the activity's examContainer
 * view. Target 4 hides the title bar's right image, saves the title bar and the content as one
 * image through ScreenshotUtils, and opens PublishedTopicFragment with the saved path. Any other
 * target is passed, with the content view, to the ShareHelper's shareTitledView. Secondary and
 * tertiary choices do nothing.
 */
package com.yolanda.cs10.measure.view;

import android.view.View;

import com.yolanda.cs10.R;
import com.yolanda.cs10.airhealth.fragment.PublishedTopicFragment;
import com.yolanda.cs10.common.ShareCallback;
import com.yolanda.cs10.common.ShareHelper;
import com.yolanda.cs10.util.ScreenshotUtils;

import java.util.ArrayList;

class ShareSheetListener implements ShareCallback {
    /**
     * Gives access to the fragment that opened the dialog.
     */
    final ArcMenuItemClickListener menuItemClick;
    final ShareHelper actionSheet;

    ShareSheetListener(ArcMenuItemClickListener menuItemClick, ShareHelper actionSheet) {
        this.menuItemClick = menuItemClick;
        this.actionSheet = actionSheet;
    }

    @Override
    public void onPrimaryChoice(int shareTarget) {
        // 获取内容区域
        View pagerContent = menuItemClick.fragment.getActivity().findViewById(R.id.examContainer);
        if (shareTarget == 4) {
            // The right image is hidden before the capture, so it is left out of the saved
            // picture.
            menuItemClick.fragment.getTitleBar().hiddenRightImage();
            ArrayList<View> views = new ArrayList<View>();
            views.add(menuItemClick.fragment.getTitleBar());
            views.add(pagerContent);
            String path = ScreenshotUtils.saveViewsAsImage(views);
            PublishedTopicFragment publishedTopicFragment = new PublishedTopicFragment().setShareToCirclePicture(true, path);
            menuItemClick.fragment.turnTo(publishedTopicFragment);
        } else {
            actionSheet.shareTitledView(actionSheet, menuItemClick.fragment, shareTarget, pagerContent);
        }
    }

    @Override
    public void onSecondaryChoice(int shareTarget) {

    }

    @Override
    public void onTertiaryChoice(int shareTarget) {

    }

}
