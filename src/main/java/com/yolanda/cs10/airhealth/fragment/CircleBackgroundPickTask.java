/*
 * Crop options for picking a circle background. Once loading is triggered, the output file is
 * uploaded and the reply is handled by CircleBackgroundLoadCallback.
 */
package com.yolanda.cs10.airhealth.fragment;

import android.widget.ImageView;

import com.yolanda.cs10.common.photo.CustomCropOptions;
import com.yolanda.cs10.util.ImageUtils2;

class CircleBackgroundPickTask extends CustomCropOptions {
    final CreateNewSelfCircleFragment fragment;

    CircleBackgroundPickTask(CreateNewSelfCircleFragment fragment1, ImageView imageView, int i, int j, int k, int l) {
        super(imageView, i, j, k, l);
        fragment = fragment1;
    }

    @Override
    public void loadImage() {
        // Passes this task to the callback so it can reach both the fragment and outputFile.
        ImageUtils2.uploadFileWithDialog(fragment, null, outputFile, new CircleBackgroundLoadCallback(this));
    }
}
