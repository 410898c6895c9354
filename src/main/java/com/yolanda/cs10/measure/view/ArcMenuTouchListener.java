/*
 * Touch listener that acts on each ACTION_DOWN: it shows a toast when menu.isVisitor is set, and
 * otherwise calls switchState(true) on the menu's ArcLayout.
 */
package com.yolanda.cs10.measure.view;

import android.view.MotionEvent;
import android.view.View;

import com.yolanda.cs10.util.ToastUtils;

class ArcMenuTouchListener implements View.OnTouchListener {

    final ArcMenu menu;

    ArcMenuTouchListener(ArcMenu menu) {
        this.menu = menu;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (menu.isVisitor) {
                ToastUtils.showToast("访客不能使用");
            } else {
                menu.mArcLayout.switchState(true);
            }
        }
        // Returning false leaves the event unconsumed, so the view's other handlers still receive
        // it.
        return false;
    }

}
