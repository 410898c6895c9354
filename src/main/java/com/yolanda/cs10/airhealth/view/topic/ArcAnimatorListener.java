package com.yolanda.cs10.airhealth.view.topic;

import android.animation.Animator;

/**
 * Each repeat of the arc animation switches the spinner between its growing and shrinking phase.
 */
class ArcAnimatorListener implements Animator.AnimatorListener {

    final CircleProgressDrawable drawable;

    ArcAnimatorListener(CircleProgressDrawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        drawable.toggleGrowing();
    }
}
