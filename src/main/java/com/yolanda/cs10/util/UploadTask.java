/*
 * Runnable that holds an upload's arguments and replays FileUtils.uploadFile with them. It runs
 * after an upload token has been fetched, so the second call sends the file instead of asking for
 * a token again.
 */
package com.yolanda.cs10.util;

import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.common.SimpleCallback;

import java.io.File;

final class UploadTask implements Runnable {
    final ActivityHost context;
    final String type;
    final String fileName;
    final File f;
    final SimpleCallback<String> callback;

    UploadTask(ActivityHost context,String type, String fileName, File f, SimpleCallback<String> callback) {
        this.context = context;
        this.type = type;
        this.fileName = fileName;
        this.f = f;
        this.callback = callback;
    }

    @Override
    public void run() {
        FileUtils.uploadFile(context, type, fileName, f, callback);
    }
}
