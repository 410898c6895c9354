/*
 * Handles the end of an item animation by passing a new ItemDisappearRunnable to the owning toggle
 * listener's menu.
 */
package com.yolanda.cs10.measure.view;

import android.view.animation.Animation;

/**
 * 动画监听器
 *
 * @Title: ItemAnimationListener.java
 */
class ItemAnimationListener implements Animation.AnimationListener {

    final ArcMenuToggleListener owner;

    ItemAnimationListener(ArcMenuToggleListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Uses postDelayed with zero delay rather than calling itemDidDisappear directly inside
        // this callback.
        owner.menu.postDelayed(new ItemDisappearRunnable(this), 0);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

}
