/*
 * Exposes a CircleProgressDrawable's arc length as an android.util.Property for ObjectAnimator:
 * get and set go through getArc and setArc to the drawable given in each call, and the redraw
 * comes from the drawable's own setter.
 */
package com.yolanda.cs10.airhealth.view.topic;

import android.util.Property;

class ArcProperty extends Property<CircleProgressDrawable, Float> {
    final CircleProgressDrawable drawable;

    ArcProperty(CircleProgressDrawable drawable, Class<Float> type, String name) {
        super(type, name);
        this.drawable = drawable;
    }

    public Float getArc(CircleProgressDrawable d) {
        return d.getArc();
    }

    /**
     * 设置
     *
     * @param d   当前绑定动画的对象
     * @param arc 进度条弧度
     */
    public void setArc(CircleProgressDrawable d, Float arc) {
        d.setArc(arc);
    }

    @Override
    public Float get(CircleProgressDrawable d) {
        return getArc(d);
    }

    @Override
    public void set(CircleProgressDrawable d, Float arc) {
        setArc(d, arc);
    }

}
