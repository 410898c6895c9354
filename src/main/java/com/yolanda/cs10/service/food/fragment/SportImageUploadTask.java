/*
 * Image options whose loadImage uploads outputFile with a dialog and the argument sport, passing a
 * SportImageCallback that updates the owner.
 */
package com.yolanda.cs10.service.food.fragment;

import com.yolanda.cs10.common.photo.PlainImageOptions;
import com.yolanda.cs10.util.ImageUtils2;

class SportImageUploadTask extends PlainImageOptions {
    final UploadSportFragment owner;

    SportImageUploadTask(UploadSportFragment owner) {
        this.owner = owner;
    }

    @Override
    public void loadImage() {
        ImageUtils2.uploadFileWithDialog(owner, "sport", outputFile, new SportImageCallback(this));
    }
}
