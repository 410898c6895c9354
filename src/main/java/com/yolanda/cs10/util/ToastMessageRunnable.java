/*
 * Wraps a text message so ToastUtils can show it from the activity's UI thread.
 */
package com.yolanda.cs10.util;

final class ToastMessageRunnable implements Runnable {
    final String message;

    ToastMessageRunnable(String message) {
        this.message = message;
    }

    @Override
    public void run() {
        ToastUtils.showToast(message);
    }
}
