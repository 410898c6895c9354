/*
 * Image options for UploadFoodFragment. loadImage uploads the inherited outputFile under "food"
 * through ImageUtils2.uploadFileWithDialog, and FoodImageCallback handles the result.
 */
package com.yolanda.cs10.service.food.fragment;

import com.yolanda.cs10.common.photo.PlainImageOptions;
import com.yolanda.cs10.util.ImageUtils2;

class SaveFoodAction extends PlainImageOptions {

    final UploadFoodFragment owner;

    SaveFoodAction(UploadFoodFragment uploadFoodFragment) {
        owner = uploadFoodFragment;
    }

    @Override
    public void loadImage() {
        ImageUtils2.uploadFileWithDialog(owner, "food", outputFile,
                new FoodImageCallback(this));
    }
}
