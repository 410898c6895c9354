/*
 * After a reply succeeds, refreshes the replied item in whichever of YolandaCircleFragment's lists
 * is showing.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.airhealth.view.topic.BottomReplyView.BottomReplyListener;
import com.yolanda.cs10.model.Topic;

class YolandaCircleReplyListener implements BottomReplyListener {
    final YolandaCircleFragment fragment;

    YolandaCircleReplyListener(YolandaCircleFragment yolandaCircleFragment) {
        fragment = yolandaCircleFragment;
    }

    @Override
    public void onReplySuccess(Topic topic, int j) {
        // 0 is View.VISIBLE. The circle list is checked first, and if neither list is visible
        // nothing is updated.
        if (fragment.mCircleLv.getVisibility() == 0)
            fragment.mCircleHelper.upDateItem();
        else
        if (fragment.mEssenceLv.getVisibility() == 0)
            fragment.mEssenceHelper.upDateItem();
    }
}
