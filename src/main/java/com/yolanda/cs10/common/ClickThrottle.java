/*
 * Reports a tap within 800 ms of the last accepted tap as a double click; rejected taps never move
 * the clock forward.
 */
package com.yolanda.cs10.common;

public class ClickThrottle {
    private static long lastClickTime = 0;

    public static boolean isDoubleClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 800) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
