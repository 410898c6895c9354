/*
 * Handles the on-demand version check. It reads message, flag and download URL from the "app"
 * object and queues the prompt on the current activity's UI thread, doing nothing if no activity
 * is current.
 */
package com.yolanda.cs10.util;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.base.BaseActivity;
import com.yolanda.cs10.common.ActivityStack;
import com.yolanda.cs10.common.Http;

final class LatestVersionHttp extends Http {
    LatestVersionHttp(ActivityHost activityHost) {
        super(activityHost);
    }

    @Override
    public void onSuccess(JSONObject response) {
        JSONObject appObject = response.getJSONObject("app");
        int messageFlag = appObject.getInteger("message_flag");
        String message = appObject.getString("message");
        String downloadUrl = appObject.getString("download_url");
        BaseActivity activity = ActivityStack.currentActivity();
        if (activity != null) {
            activity.runOnUiThread(new ShowLatestUpdateRunnable(this, activity, message,
                    messageFlag, downloadUrl));

        }
    }

    @Override
    public void onBusinessError(int errorCode, String errorMessage) {
        // Any business error is reported to the user as already being on the latest version.
        ToastUtils.showToast("当前已是最新版本");
    }

}
