package com.yolanda.cs10.airhealth.fragment;

import android.graphics.BitmapFactory;

import com.yolanda.cs10.common.SimpleCallback;

class CircleBackgroundCallback extends SimpleCallback<String> {
    final CircleBackgroundTask imageTask;

    CircleBackgroundCallback(CircleBackgroundTask circleBackgroundTask) {
        imageTask = circleBackgroundTask;
    }

    @Override
    public void onSuccess(String url) {
        // The uploaded URL is stored first, so it is kept even if the local preview fails.
        imageTask.circleDetailFragment.circleBgString = url;
        // The preview is decoded from the local cropped file, not downloaded from the URL; a
        // missing file leaves the shown image as it is.
        if (imageTask.outputFile.exists()) {
            imageTask.circleDetailFragment.backgroundIv.setImageBitmap(BitmapFactory.decodeFile(imageTask.outputFile.getPath()));
        }

    }
}
