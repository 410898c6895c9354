/*
 * Typed SimpleCallback for a list of MemberGroup results, tied to a PushInfoFragment through its
 * constructor.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.MemberGroup;

import java.util.List;

class PushMemberCallback extends SimpleCallback<List<MemberGroup>> {
    final PushInfoFragment pushFragment;

    PushMemberCallback(PushInfoFragment pushInfoFragment) {
        pushFragment = pushInfoFragment;
    }

    @Override
    public void onSuccess(List<MemberGroup> result) {
    }
}
