/*
 * Finishes the holiday image download that LoginSignCallback starts. On success it saves the
 * holiday data and token and sets the download status to 2. On failure it deletes the file at sign
 * and sets the status to 0, so LoginSignCallback will download that URL again.
 */
package com.yolanda.cs10.user.activity;

import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.util.AppPreferences;

import java.io.File;

class SignUploadCallback extends SimpleCallback {

    SignUploadCallback(LoginSignCallback listener, String data, String token, String sign) {
        this.listener = listener;
        this.data = data;
        this.token = token;
        this.sign = sign;
    }

    LoginSignCallback listener;

    String data;

    String token;

    /**
     * Holds the cache file path (PathConstants.holidayImagePath) that onFailure deletes.
     */
    String sign;

    @Override
    public void onSuccess(Object runnable) {
        AppPreferences.saveHolidayDates(data, token);
        AppPreferences.setHolidayImageDownloadStatus(2);
    }

    @Override
    public void onFailure(Object... args) {
        new File(sign).delete();
        AppPreferences.setHolidayImageDownloadStatus(0);
    }
}
