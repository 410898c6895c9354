/*
 * Runs PhotoHandler.processImage off the UI thread. A cancellable "正在处理..." dialog is shown and a
 * callback runs afterwards, both only when a callback was given.
 */
package com.yolanda.cs10.common;

import android.os.AsyncTask;

import com.yolanda.cs10.common.view.WebProgress;

class SaveDataTask extends AsyncTask {
    final PhotoHandler owner;
    String path;
    String content;
    Runnable onFinished;

    public SaveDataTask(PhotoHandler owner, String path, String content, Runnable runnable) {
        super();
        this.owner = owner;
        this.path = path;
        this.content = content;
        onFinished = runnable;
    }

    @Override
    protected Object doInBackground(Object params[]) {
        ImageConfig config = new ImageConfig();
        // The content argument becomes savePath and path becomes fileName.
        config.savePath = content;
        config.fileName = path;
        PhotoHandler.processImage(config);
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        // The dialog is dismissed only in the case where onPreExecute created it.
        if (onFinished != null) {
            WebProgress.dismis();
            onFinished.run();
        }
    }

    @Override
    protected void onPreExecute() {
        if (onFinished != null) {
            // Cancelling the dialog cancels this task without interrupting doInBackground.
            WebProgress.createDialog(owner.activity).setCancelAction(new CancelTaskAction(this));
            WebProgress.setLoadingStr("正在处理...");
        }
    }
}
