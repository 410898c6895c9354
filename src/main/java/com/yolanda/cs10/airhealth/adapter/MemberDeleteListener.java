/*
 * Callback that DeleteMemberCallback runs after a member's removal has been applied locally.
 */
package com.yolanda.cs10.airhealth.adapter;

/**
 * 删除圈成员后的监听
 */
public interface MemberDeleteListener {
    public void onMemberDeleted();
}
