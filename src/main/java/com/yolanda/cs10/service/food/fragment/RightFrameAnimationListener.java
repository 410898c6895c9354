/*
 * Hides the owner's right frame once its animation ends. The start and repeat callbacks do
 * nothing, so the frame is hidden only at the end.
 */
package com.yolanda.cs10.service.food.fragment;

import android.view.View;
import android.view.animation.Animation;

class RightFrameAnimationListener implements Animation.AnimationListener {

    final FoodFirstFragment owner;

    RightFrameAnimationListener(FoodFirstFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.rightFrame.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
