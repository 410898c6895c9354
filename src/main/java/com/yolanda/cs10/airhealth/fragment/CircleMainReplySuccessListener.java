/*
 * After a reply succeeds, refreshes the changed item in whichever of the two lists is visible.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.airhealth.view.topic.BottomReplyView.BottomReplyListener;
import com.yolanda.cs10.model.Topic;

class CircleMainReplySuccessListener implements BottomReplyListener {
    final CircleMainFragment fragment;

    CircleMainReplySuccessListener(CircleMainFragment fragment1) {
        super();
        fragment = fragment1;
    }

    @Override
    public void onReplySuccess(Topic topic, int i) {
        // 0 is View.VISIBLE. The circle list is checked first, and if neither list is visible
        // nothing updates.
        if (fragment.mCircleLv.getVisibility() == 0) {
            fragment.mCircleHelper.upDateItem();
        } else if (fragment.mEssenceLv.getVisibility() == 0) {
            fragment.mEssenceHelper.upDateItem();
        }
    }
}
