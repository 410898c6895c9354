/*
 * Pick options with cropping on and caller-chosen size limits and aspect ratio. Other settings
 * keep the ImagePickOptions defaults, such as camera shown and a single image.
 */
package com.yolanda.cs10.common.photo;

import android.widget.ImageView;

public class CustomCropOptions extends ImagePickOptions{
    public CustomCropOptions(ImageView imageView, int maxWidth, int maxHeight, int aspectX, int aspectY){
        cropEnabled = true;
        this.imageView = imageView;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.aspectX = aspectX;
        this.aspectY = aspectY;
    }
}
