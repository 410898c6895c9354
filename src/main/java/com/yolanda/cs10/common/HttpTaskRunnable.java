/*
 * Runs an Http handler's onSuccess with the response data. Any Exception it throws is caught, so
 * the failure is logged and saved as a crash file instead of reaching the thread that runs this
 * task.
 */
package com.yolanda.cs10.common;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.util.LogUtil;

class HttpTaskRunnable implements Runnable {
    final Http http;
    final JSONObject data;
    final String extraInfo;

    HttpTaskRunnable(Http http, JSONObject data, String extraInfo) {
        this.http = http;
        this.data = data;
        this.extraInfo = extraInfo;
    }

    @Override
    public void run() {
        try {
            http.onSuccess(data);
        } catch (Exception e) {
            LogUtil.error("httpDown", "Http 返回，后台处理异常：", e);
            CrashInfo crashInfo = CrashHandler.buildCrashData(e);
            // extraInfo is added after a newline, so the saved report also carries this task's
            // extra information.
            String message = crashInfo.getMessage() + "\n" + extraInfo;
            crashInfo.setMessage(message);
            CrashHandler.saveCrashInfoToFile(crashInfo);
        }
    }
}
