/*
 * Wraps a string resource id so ToastUtils can show it on the UI thread.
 */
package com.yolanda.cs10.util;

final class ToastResIdRunnable implements Runnable {
    final int resId;

    ToastResIdRunnable(int resId) {
        this.resId = resId;
    }

    @Override
    public void run() {
        ToastUtils.showToast(resId);
    }
}
