package com.yolanda.cs10.common.view;

/**
 * Slides a TipBar out once its delay has passed.
 */
class HideTipTask implements Runnable {
    final TipBar tipBar;

    HideTipTask(TipBar tipBar) {
        this.tipBar = tipBar;
    }

    @Override
    public void run() {
        if (tipBar.getVisibility() == android.view.View.VISIBLE) {
            tipBar.startAnimation(tipBar.exitAnim);
        }
    }
}
