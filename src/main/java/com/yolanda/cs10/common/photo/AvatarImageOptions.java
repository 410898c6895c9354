/*
 * Pick options for an avatar: circular crop, no camera, output capped at 400 by 400, and the
 * result shown in the given ImageView.
 */
package com.yolanda.cs10.common.photo;

import android.widget.ImageView;

public class AvatarImageOptions extends ImagePickOptions {
    public AvatarImageOptions(ImageView imageView) {
        this.cropEnabled = true;
        this.circleCrop = true;
        this.showCamera = false;
        this.maxWidth = 400;
        this.maxHeight = 400;
        this.imageView = imageView;
    }
}
