/*
 * Immutable once built: GuideLoader converts each value from dp to pixels and resolves a negative
 * y against the screen height first, so the getters return ready-to-use screen coordinates.
 */
package com.yolanda.cs10.common.guide;

/**
 * 一张引导图的位置(像素)：所指的点 x、y，以及图片中箭头尖相对图片左上角的偏移
 */
public class GuideItem {
    private float x;
    private float y;
    private float offsetX;
    private float offsetY;

    public GuideItem(float x, float y, float offsetX, float offsetY) {
        this.x = x;
        this.y = y;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }
}
