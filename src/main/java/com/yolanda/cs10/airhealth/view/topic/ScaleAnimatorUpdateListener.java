/*
 * Applies each animated scale value to the image around a fixed pivot: rebuild the matrix as a
 * pure scale, let fixTranslation adjust it, then set it on the view.
 */
package com.yolanda.cs10.airhealth.view.topic;

import android.animation.ValueAnimator;

/**
 * 动画效果更新监听器
 */
class ScaleAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final float pivotX;
    final float pivotY;
    final ScaleImageView view;

    ScaleAnimatorUpdateListener(ScaleImageView owner, float pivotX, float pivotY) {
        this.view = owner;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float scaleFinal = ((Float) animation.getAnimatedValue()).floatValue();
        // setScale replaces the whole matrix, so any earlier translation is dropped before
        // fixTranslation runs.
        this.view.matrix.setScale(scaleFinal, scaleFinal, pivotX, pivotY);
        this.view.fixTranslation();
        this.view.setImageMatrix(this.view.matrix);
    }
}
