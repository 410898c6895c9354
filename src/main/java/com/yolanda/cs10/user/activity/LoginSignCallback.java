/*
 * Handles holiday image info after login by choosing the image URL that matches the screen's pixel
 * width and height. It starts a download into the holiday image cache path unless that URL is
 * already recorded with a nonzero download status. The status preference is set to 1 before the
 * download starts; SignUploadCallback later sets it to 2 on success or to 0 on failure.
 */
package com.yolanda.cs10.user.activity;

import android.util.DisplayMetrics;

import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.common.PathConstants;
import com.yolanda.cs10.user.HolidayImageListener;
import com.yolanda.cs10.util.AppPreferences;
import com.yolanda.cs10.util.StringUtils;

import java.util.Map;

class LoginSignCallback implements HolidayImageListener {

    LoginSignCallback(LoginActivity activity) {
        this.activity = activity;
    }

    LoginActivity activity;

    @Override
    public void onHolidayImagesLoaded(String data, String token, Map<String, String> sign) {
        DisplayMetrics met = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(met);
        String url = StringUtils.getResolutionValue(sign, met.widthPixels, met.heightPixels);
        // Locking on the app instance makes the check and the updates of path and status one step
        // for any code that locks the same object, so two callbacks cannot both start the same
        // download.
        synchronized (BaseApp.getInstance()) {
            // Example: the same URL with status 0 (the last attempt failed) is downloaded again,
            // while the same URL with status 1 or 2 is skipped; a different URL is always
            // downloaded.
            if (!AppPreferences.getHolidayImagePath().equals(url) || AppPreferences.getHolidayImageDownloadStatus() == 0) {
                AppPreferences.setHolidayImagePath(url);
                AppPreferences.setHolidayImageDownloadStatus(1);
                Http.downloadToCache(url, new SignUploadCallback(this, data, token, PathConstants.holidayImagePath));
            }
        }
    }
}
