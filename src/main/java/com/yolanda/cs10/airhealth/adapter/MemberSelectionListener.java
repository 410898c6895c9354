/*
 * Receives the full group list, with its current check states, after every selection change.
 */
package com.yolanda.cs10.airhealth.adapter;

import com.yolanda.cs10.model.MemberGroup;

import java.util.List;

public interface MemberSelectionListener {
    public void onSelectionChanged(List<MemberGroup> groups);
}
