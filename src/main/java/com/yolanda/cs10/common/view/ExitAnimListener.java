package com.yolanda.cs10.common.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * When a TipBar has slid out it is hidden, and its dismiss action, if any, runs once.
 */
class ExitAnimListener implements Animation.AnimationListener {
    final TipBar tipBar;

    ExitAnimListener(TipBar tipBar) {
        this.tipBar = tipBar;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        tipBar.setVisibility(View.GONE);
        Runnable action = tipBar.mDismissAction;
        tipBar.mDismissAction = null;
        if (action != null) {
            action.run();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
