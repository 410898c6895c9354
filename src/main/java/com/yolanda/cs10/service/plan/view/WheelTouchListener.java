/*
 * Turns touches on a WheelView into rotation and selection, writing straight into the wheel's
 * package-private fields. A drag rotates the wheel by the change in touch angle. On release,
 * movement of at most 10px on both axes counts as a tap, which turns the tapped segment to the
 * selection; anything longer snaps to a segment through snapToCenter. Either way the wheel's
 * listener, if set, gets the new selectedPosition.
 */
package com.yolanda.cs10.service.plan.view;

import android.view.MotionEvent;
import android.view.View;

import com.yolanda.cs10.service.plan.WheelAngles;

/**
 * 手势部分
 */
class WheelTouchListener implements View.OnTouchListener {
    /**
     * 上一次触摸点的角度
     * 
     */
    private double lastAngle;
    /**
     * 滚轮VIEW
     * 
     */
    final WheelView wheelView;

    WheelTouchListener(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    /**
     * 根据要求将图标转到合适的位置
     */
    private void snapToCenter() {
        // 首先设置totalRotation的范围为0～360度
        wheelView.totalRotation = wheelView.totalRotation % 360;
        if (wheelView.totalRotation < 0) {
            // 将totalRotation转为正值
            wheelView.totalRotation += 360;
        }
        // 判断过了多少个region
        int numRegions = (int)(wheelView.totalRotation / wheelView.divAngle);
        // 确定centerTop可能的位置
        wheelView.centerTop = (wheelView.divCount + wheelView.centerTop - numRegions)
                % wheelView.divCount;

        // 将totalRotation限制在一个region内
        wheelView.totalRotation = wheelView.totalRotation % wheelView.divAngle;
        if (wheelView.centerFlag) {
            double toRotate = (wheelView.divAngle / 2 - wheelView.totalRotation);
            wheelView.rotateWheel((float)toRotate);
            // Overwrites the sum that rotateWheel just made, so the stored remainder is exactly
            // half a segment.
            wheelView.totalRotation = wheelView.divAngle / 2;
        }

        if (wheelView.centerTop == 0) {
            wheelView.selectedPosition = wheelView.divCount - 1; // 最上方的被选中
        } else {
            wheelView.selectedPosition = wheelView.centerTop - 1; // 最上方的被选中
        }

        // 选中状态改变了之后，triggerEvent
        if (wheelView.wheelChangeListener != null) {
            wheelView.wheelChangeListener.onSelectionChange(wheelView.selectedPosition);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                /**
                 * 记录滚轮点击起始点角度，利于正确旋转
                 */
                lastAngle = wheelView.getAngle(event.getX(), event.getY());
                /**
                 * 记录手按压的X坐标
                 */
                wheelView.downX = (int)event.getX();
                /**
                 * 记录手按压的Y坐标
                 */
                wheelView.downY = (int)event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                /**
                 * 记录滚轮当前触摸点角度
                 */
                double currentAngle = wheelView.getAngle(event.getX(), event.getY());
                // 转动轮子，角度差决定旋转方向
                wheelView.rotateWheel((float)(lastAngle - currentAngle));
                lastAngle = currentAngle;
                break;
            case MotionEvent.ACTION_UP:
                /**
                 * 松开
                 */
                wheelView.upX = (int)event.getX();
                wheelView.upY = (int)event.getY();
                // 点击事件
                if (Math.abs(wheelView.downX - wheelView.upX) <= 10
                        && Math.abs(wheelView.downY - wheelView.upY) <= 10) {
                    // ↓点击的时候就记录一下老的数值
                    wheelView.oldPosition = wheelView.selectedPosition;
                    // scaleAngle updates selectedPosition from the release point, and WheelAngles
                    // turns the old and new positions into the turn to apply.
                    wheelView.rotateWheel(WheelAngles.wheelAngle(wheelView.oldPosition,
                            wheelView.scaleAngle()));
                    /**
                     * 选中状态改变，
                     */
                    if (wheelView.wheelChangeListener != null) {
                        wheelView.wheelChangeListener.onSelectionChange(wheelView.selectedPosition);
                    }
                } else {
                    // 滑动以后，往中心点移动一点，snap
                    snapToCenter();
                }
                break;
            default:
                break;
        }

        // Returning true for ACTION_DOWN is what keeps MOVE and UP events coming to this listener.
        return true;
    }
}
