package com.yolanda.cs10.airhealth.view.topic;

import android.view.View;

/**
 * 图片监听器
 */
class ImageTapListener implements c.a.a.a.m {

    final ImagePageView owner;

    ImageTapListener(ImagePageView owner) {
        this.owner = owner;
    }

    @Override
    public void a(View view, float x, float y) {
        // Does nothing while owner.bf is null.
        if (owner.bf != null) {
            owner.bf.goBack();
        }
    }

}
