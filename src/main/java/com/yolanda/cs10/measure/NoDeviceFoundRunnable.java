/*
 * Dismiss action for the searching tip; it replaces that tip with a not-found message of tip type
 * 3.
 */
package com.yolanda.cs10.measure;

class NoDeviceFoundRunnable implements Runnable {
    final MeasureBaseFragment fragment;

    NoDeviceFoundRunnable(MeasureBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.tipBar.showText("未搜索到设备", 3, null);
    }
}
