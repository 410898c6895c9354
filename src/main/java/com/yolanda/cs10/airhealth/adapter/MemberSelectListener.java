/*
 * Callback that receives every group after a member or group checkbox state changes.
 */
package com.yolanda.cs10.airhealth.adapter;

import com.yolanda.cs10.model.MemberGroup;

import java.util.List;

public interface MemberSelectListener {
    // 成员选中状态改变回调
    void onMembersChanged(List<MemberGroup> groups);
}
