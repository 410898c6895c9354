package com.yolanda.cs10.airhealth.fragment;

import android.graphics.BitmapFactory;

import com.yolanda.cs10.common.SimpleCallback;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Stores the uploaded URL, then previews the local cropped file.
 */
class CircleBackgroundLoadCallback extends SimpleCallback<String> {
    final CircleBackgroundPickTask task;

    CircleBackgroundLoadCallback(CircleBackgroundPickTask circleBackgroundPickTask) {
        super();
        task = circleBackgroundPickTask;
    }

    @Override
    public void onSuccess(String s) {
        // The URL is kept even if the preview below fails.
        task.fragment.circleBgUrl = s;
        FileInputStream in = null;
        try {
            in = new FileInputStream(task.outputFile);
            task.fragment.backgroundIv.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (FileNotFoundException e) {
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
