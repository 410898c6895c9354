/*
 * Crop options for a circle's background image: after the crop is written to outputFile, loadImage
 * uploads that file through ImageUtils2.uploadFileWithDialog and hands the result to a
 * CircleBackgroundCallback.
 */
package com.yolanda.cs10.airhealth.fragment;

import android.widget.ImageView;

import com.yolanda.cs10.common.photo.CustomCropOptions;
import com.yolanda.cs10.util.ImageUtils2;

class CircleBackgroundTask extends CustomCropOptions {
    final SelfCircleDetailFragment circleDetailFragment;

    CircleBackgroundTask(SelfCircleDetailFragment selfCircleDetailFragment, ImageView tagetView, int outputX, int outputY, int aspectX, int aspectY) {
        super(tagetView, outputX, outputY, aspectX, aspectY);
        circleDetailFragment = selfCircleDetailFragment;
    }

    @Override
    public void loadImage() {
        // Passing this task lets the callback read outputFile and circleDetailFragment once the
        // upload returns.
        ImageUtils2.uploadFileWithDialog(circleDetailFragment, null, outputFile, new CircleBackgroundCallback(this));
    }
}
