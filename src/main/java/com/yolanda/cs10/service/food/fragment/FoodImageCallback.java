/*
 * On upload success, stores the returned string as the food's imageUrl and shows the local output
 * file in the owner's head view, with a default placeholder.
 */
package com.yolanda.cs10.service.food.fragment;

import com.yolanda.cs10.R;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.util.ImageUtils2;

class FoodImageCallback extends SimpleCallback<String> {
    final SaveFoodAction owner;

    FoodImageCallback(SaveFoodAction owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String s) {
        owner.owner.food.imageUrl = s;
        ImageUtils2
                .displayImageWithPlaceholder("file://" + owner.outputFile.getAbsolutePath(),
                        owner.owner.head, R.drawable.image_default);
    }
}
