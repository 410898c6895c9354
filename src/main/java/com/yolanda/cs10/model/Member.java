/*
 * Holds a member of a group, extending User with a group id, a join flag, a local checked state
 * and its own localId key mapped to afinal column id. getLocalId and setLocalId override User's
 * accessors so they read and write this field.
 */
package com.yolanda.cs10.model;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * 成员
 *
 * @Title: Member.java
 */
@Table(name = "Member")
public class Member extends User {
    private long groupId; // 离线使用时为本地Id, 在线使用时为服务器Id
    private int joinFlag; // 1:申请加入 2：已加入
    private boolean isChecked = false;
    @Id(column = "id")
    private long localId;

    /**
     * Returns the same value as isChecked.
     */
    public boolean getChecked() {
        return isChecked;
    }

    public long getGroupId() {
        return groupId;
    }

    public int getJoinFlag() {
        return joinFlag;
    }

    @Override
    public long getLocalId() {
        return localId;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setJoinFlag(int joinFlag) {
        this.joinFlag = joinFlag;
    }

    @Override
    public void setLocalId(long localId) {
        this.localId = localId;
    }

    /**
     * Flips the checked state, so two calls in a row return it to where it started.
     */
    public void toggle() {
        isChecked = !isChecked;
    }

}
