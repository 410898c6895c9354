/*
 * Reacts to the circle feed's scroll events. Scrolling hides the bottom reply bar, and
 * floating-view events show or hide the publish button with a fade-in.
 */
package com.yolanda.cs10.airhealth.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.yolanda.cs10.airhealth.view.RefreshAndLoadListView.TopicReplyStatusListener;

class CircleMainScrollListener implements TopicReplyStatusListener {
    final CircleMainHelper helper;

    CircleMainScrollListener(CircleMainHelper circleMainHelper) {
        super();
        helper = circleMainHelper;
    }

    @Override
    public void onShowFloatingView(boolean flag) {
        // Runs whenever the button is not VISIBLE (0). Over 800 ms it fades alpha from 0 to 1 and
        // moves translationY from 0 to the button's current offset.
        if (helper.mPublishIv.getVisibility() != 0) {
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(helper.mPublishIv, "translationY", new float[]{
                    0.0F, helper.mPublishIv.getTranslationY()
            });
            ObjectAnimator objectanimator1 = ObjectAnimator.ofFloat(helper.mPublishIv, "alpha", new float[]{
                    0.0F, 1.0F
            });
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(objectAnimator).with(objectanimator1);
            animatorSet.setDuration(800L);
            animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
            animatorSet.start();
        }
        int i;
        // true maps to View.VISIBLE (0) and false to View.GONE (8). The visibility is set after
        // the animation starts.
        if (flag) {
            i = 0;
        } else {
            i = 8;
        }
        helper.mPublishIv.setVisibility(i);
    }

    @Override
    public void onScrolling() {
        helper.showBottomReply(false);
    }
}
