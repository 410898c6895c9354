package com.yolanda.cs10.airhealth.fragment;

import android.graphics.BitmapFactory;

import com.yolanda.cs10.common.SimpleCallback;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

class CircleBackgroundCallback extends SimpleCallback<String> {
    final CircleBackgroundTask imageTask;

    CircleBackgroundCallback(CircleBackgroundTask circleBackgroundTask) {
        imageTask = circleBackgroundTask;
    }

    @Override
    public void onSuccess(String url) {
        // The uploaded URL is stored first, so it is kept even if the local preview fails.
        imageTask.circleDetailFragment.circleBgString = url;
        try {
            // The preview is decoded from the local cropped file, not downloaded from the URL.
            imageTask.circleDetailFragment.backgroundIv.setImageBitmap(BitmapFactory.decodeStream(new FileInputStream(imageTask.outputFile)));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

    }
}
