/*
 * Handler bound to the main looper, so it can be built on any thread.
 */
package com.yolanda.cs10.util;

import android.os.Handler;
import android.os.Looper;

class MainHandler extends Handler {
    MainHandler() {
        super(Looper.getMainLooper());
    }
}
