/*
 * Resets the view's lastClickTime to 0 and then calls performClick, so the click fires with no
 * earlier click time recorded.
 */
package com.yolanda.cs10.airhealth.view.topic;

/**
 * 图片点击执行类
 */
class ScaleClickRunnable implements Runnable {

    final ScaleImageView view;

    ScaleClickRunnable(ScaleImageView view) {
        this.view = view;
    }

    @Override
    public void run() {
        this.view.lastClickTime = 0L;
        this.view.performClick();
    }

}
