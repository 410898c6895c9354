/*
 * Handles a tap on a photo view by calling goBack on the owner's bf when it is set, and does
 * nothing when bf is null.
 */
package com.yolanda.cs10.airhealth.view.topic;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 图片监听器
 */
class ImageTapListener implements PhotoViewAttacher.OnViewTapListener {

    final ImagePageView owner;

    ImageTapListener(ImagePageView owner) {
        this.owner = owner;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        if (owner.bf != null) {
            owner.bf.goBack();
        }
    }

}
