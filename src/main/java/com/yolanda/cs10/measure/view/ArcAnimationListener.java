/*
 * Animation listener that reacts to an animation's end only when built with notifyOnEnd true, by
 * posting an AllAnimationsEndRunnable to its ArcLayout. onAllAnimationsEnd then runs from the
 * layout's message queue, not inside the end callback.
 */
package com.yolanda.cs10.measure.view;

import android.view.animation.Animation;

class ArcAnimationListener implements Animation.AnimationListener {

    final ArcLayout arcLayout;

    final boolean notifyOnEnd;

    ArcAnimationListener(ArcLayout arcLayout, boolean notifyOnEnd) {
        this.arcLayout = arcLayout;
        this.notifyOnEnd = notifyOnEnd;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (notifyOnEnd) {
            // A zero delay still defers the call until the current animation callback has
            // returned.
            arcLayout.postDelayed(new AllAnimationsEndRunnable(this), 0);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

}
