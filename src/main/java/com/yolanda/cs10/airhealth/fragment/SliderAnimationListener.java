/*
 * Ends the right slider's animation cycle: when the animation finishes, the slider layout is
 * hidden and the fragment's inAnim flag is cleared. The start and repeat callbacks do nothing.
 */
package com.yolanda.cs10.airhealth.fragment;

import android.view.View;
import android.view.animation.Animation;

class SliderAnimationListener implements Animation.AnimationListener {

    final AirHealthCircleFragment fragment;

    SliderAnimationListener(AirHealthCircleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.rightSliderLy.setVisibility(View.GONE);
        fragment.inAnim = false;
    }
}
