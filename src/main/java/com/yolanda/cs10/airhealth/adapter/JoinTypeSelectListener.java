/*
 * Callback that receives the position of the join type a user clicked.
 */
package com.yolanda.cs10.airhealth.adapter;

public interface JoinTypeSelectListener {
    // 加入类型选择回调
    void onJoinTypeSelected(int position);
}
