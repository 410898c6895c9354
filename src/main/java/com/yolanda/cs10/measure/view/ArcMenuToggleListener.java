/*
 * Click listener for arc menu items that animates the clicked item and every other child of the
 * menu's ArcLayout through menu.bindItemAnimation. It then forwards the click to an optional
 * wrapped listener.
 */
package com.yolanda.cs10.measure.view;

import android.view.View;
import android.view.animation.Animation;

class ArcMenuToggleListener implements View.OnClickListener {

    final ArcMenu menu;

    final View.OnClickListener clickListener;

    ArcMenuToggleListener(ArcMenu menu, View.OnClickListener clickListener) {
        this.menu = menu;
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View view) {
        long duration = 400;

        // The clicked view gets a 400 ms animation with the true flag and an
        // ItemAnimationListener; the others get 300 ms with false and no listener.
        Animation mainAnimation = menu.bindItemAnimation(view, true, duration);
        mainAnimation.setAnimationListener(new ItemAnimationListener(this));

        int itemCount = menu.mArcLayout.getChildCount();
        for (int i = 0; i < itemCount; i++) {
            View item = menu.mArcLayout.getChildAt(i);
            if (view == item)
                continue;

            menu.bindItemAnimation(item, false, 300);
        }
        menu.mArcLayout.invalidate();
        // A null wrapped listener is allowed; the animations still run.
        if (clickListener != null)
            clickListener.onClick(view);
    }
}
