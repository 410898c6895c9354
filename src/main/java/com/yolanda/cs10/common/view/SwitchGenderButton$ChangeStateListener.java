package com.yolanda.cs10.common.view;

/**
 * 改变状态监听器
 */
public interface SwitchGenderButton$ChangeStateListener {
    // 复选框改变时发生
    public void onChangeState(boolean checkStatus);
}
