/*
 * Handler bound to the looper of the current shared background thread; build it only after that
 * looper is set.
 */
package com.yolanda.cs10.util;

import android.os.Handler;

class BackgroundHandler extends Handler {
    public BackgroundHandler() {
        super(ThreadUtils.backgroundThread.looper);
    }


}
