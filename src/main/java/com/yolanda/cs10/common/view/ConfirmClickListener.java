package com.yolanda.cs10.common.view;

import android.view.View;

import com.yolanda.cs10.common.Http;

/**
 * The cancel button that a WebProgress shows after 3 s: cancels the request, runs the cancel
 * action and closes the dialog.
 */
class ConfirmClickListener implements View.OnClickListener {
    final WebProgress progress;
    final Http http;

    ConfirmClickListener(WebProgress progress, Http http) {
        this.progress = progress;
        this.http = http;
    }

    @Override
    public void onClick(View v) {
        if (http != null) {
            http.cancelRequest();
        }
        if (progress.cancelAction != null) {
            progress.cancelAction.run();
        }
        if (WebProgress.instance == progress) {
            WebProgress.dismis();
        } else {
            progress.dismiss();
        }
    }
}
