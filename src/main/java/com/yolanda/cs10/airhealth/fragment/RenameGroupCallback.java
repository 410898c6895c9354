/*
 * On a successful rename, rebuilds the member adapter; the returned group is not read here, so the
 * list shows the names mg already holds.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.MemberGroup;

class RenameGroupCallback extends SimpleCallback<MemberGroup> {

    final RenameGroupAction action;

    RenameGroupCallback(RenameGroupAction action) {
        this.action = action;
    }

    @Override
    public void onSuccess(MemberGroup group) {
        action.fragment.memberAdapter();
    }
}
