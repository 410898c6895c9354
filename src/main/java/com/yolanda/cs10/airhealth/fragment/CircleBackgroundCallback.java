package com.yolanda.cs10.airhealth.fragment;

import android.graphics.BitmapFactory;

import com.yolanda.cs10.common.SimpleCallback;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

class CircleBackgroundCallback extends SimpleCallback<String> {
    final CircleBackgroundTask imageTask;

    CircleBackgroundCallback(CircleBackgroundTask circleBackgroundTask) {
        imageTask = circleBackgroundTask;
    }

    @Override
    public void onSuccess(String url) {
        // The uploaded URL is stored first, so it is kept even if the local preview fails.
        imageTask.circleDetailFragment.circleBgString = url;
        FileInputStream in = null;
        try {
            // The preview is decoded from the local cropped file, not downloaded from the URL.
            in = new FileInputStream(imageTask.outputFile);
            imageTask.circleDetailFragment.backgroundIv.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }
}
