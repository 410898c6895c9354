/*
 * Lets a client bound to BackgroundTaskService reach the service object itself and call getTask on
 * it.
 */
package com.yolanda.cs10.common.backgrountask;

import android.os.Binder;

/**
 * 绑定 BackgroundTaskService 时得到的 Binder
 */
public class BackgroundTaskBinder extends Binder {

    final BackgroundTaskService service;

    BackgroundTaskBinder(BackgroundTaskService service) {
        this.service = service;
    }

    public BackgroundTaskService getService() {
        return service;
    }
}
