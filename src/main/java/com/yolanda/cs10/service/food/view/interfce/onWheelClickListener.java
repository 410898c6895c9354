/*
 * Callback that receives the object tied to a pressed wheel.
 */
package com.yolanda.cs10.service.food.view.interfce;

/**
 * 设置wheel点击事件回调
 */
public interface onWheelClickListener {

    public void onClick(Object wheelText);

}
