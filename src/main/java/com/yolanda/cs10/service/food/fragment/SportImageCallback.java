/*
 * On upload success, stores the returned string as the sport's imageUrl, then shows the image at
 * cdnBaseUrl plus that path in the owner's head view.
 */
package com.yolanda.cs10.service.food.fragment;

import com.yolanda.cs10.R;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.util.ImageUtils2;

class SportImageCallback extends SimpleCallback<String> {
    final SportImageUploadTask owner;

    SportImageCallback(SportImageUploadTask owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String s) {
        owner.owner.sport.imageUrl = s;
        ImageUtils2.displayImageWithPlaceholder(ImageUtils2.cdnBaseUrl + owner.owner.sport.imageUrl,
                owner.owner.head, R.drawable.image_default);
    }
}
