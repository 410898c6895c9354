/*
 * After the picked background image uploads, stores the returned URL on the circle-creation
 * fragment and previews the local cropped file.
 */
package com.yolanda.cs10.airhealth.fragment;

import android.graphics.BitmapFactory;

import com.yolanda.cs10.common.SimpleCallback;

class CircleBackgroundLoadCallback extends SimpleCallback<String> {
    final CircleBackgroundPickTask task;

    CircleBackgroundLoadCallback(CircleBackgroundPickTask circleBackgroundPickTask) {
        super();
        task = circleBackgroundPickTask;
    }

    @Override
    public void onSuccess(String s) {
        task.fragment.circleBgUrl = s;
        // The preview changes only when the cropped file still exists. The URL is stored either
        // way.
        if (task.outputFile.exists()) {
            task.fragment.backgroundIv.setImageBitmap(BitmapFactory.decodeFile(task.outputFile.getPath()));
        }
    }
}
