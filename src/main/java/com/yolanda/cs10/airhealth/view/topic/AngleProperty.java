/*
 * Adapts a CircleProgressDrawable's angle to android.util.Property so an ObjectAnimator can
 * animate it: get and set call getAngle and setAngle, which read and write the drawable passed
 * into each call.
 */
package com.yolanda.cs10.airhealth.view.topic;

import android.util.Property;

class AngleProperty extends Property<CircleProgressDrawable, Float> {

    final CircleProgressDrawable drawable;

    AngleProperty(CircleProgressDrawable drawable, Class<Float> type, String name) {
        super(type, name);
        this.drawable = drawable;
    }

    public Float getAngle(CircleProgressDrawable d) {
        return d.getAngle();
    }

    /**
     * 设置
     *
     * @param d     当前绑定动画的对象
     * @param angle 角度
     */
    public void setAngle(CircleProgressDrawable d, Float angle) {
        d.setAngle(angle);
    }

    @Override
    public Float get(CircleProgressDrawable d) {
        return getAngle(d);
    }

    @Override
    public void set(CircleProgressDrawable d, Float angle) {
        setAngle(d, angle);
    }

}
