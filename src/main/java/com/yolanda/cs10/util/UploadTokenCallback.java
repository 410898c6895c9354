/*
 * HTTP callback for the token request. On success it stores the server's upload_token in
 * FileUtils.uploadToken and then runs the pending step.
 */
package com.yolanda.cs10.util;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.common.Http;

final class UploadTokenCallback extends Http {
    final Runnable onComplete;

    UploadTokenCallback(ActivityHost context, Runnable onComplete) {
        super(context);
        this.onComplete = onComplete;
    }

    @Override
    public void onSuccess(JSONObject data) {
        FileUtils.uploadToken = data.getString("upload_token");
        // Running onComplete only with a non-null token stops the replayed upload from requesting
        // another token.
        if (onComplete != null && FileUtils.uploadToken != null)
            onComplete.run();
    }
}
