/*
 * Applies a confirmed group deletion to the local list: when members are kept, they are first
 * merged into the ungrouped group, then the group is removed at its stored position and the
 * adapter is rebuilt.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.common.SimpleCallback;

class DeleteGroupCallback extends SimpleCallback {

    final DeleteGroupAction action;

    DeleteGroupCallback(DeleteGroupAction action) {
        this.action = action;
    }

    @Override
    public void onSuccess(Object result) {
        // With check false and a non-empty group, the members are kept; the ungrouped group is the
        // one whose server id is 0.
        if (!action.fragment.check && action.group.getChildrenSize() != 0) {
            // 不删除分组内的会员，并且分组中的会员数不为空
            int uncloseGroupIndex = -1;
            for (int i = 0; i < action.fragment.mg.size(); i++) {
                // 未分组
                if (action.fragment.mg.get(i).getServerId() == 0L) {
                    uncloseGroupIndex = i;
                    break;
                }
            }
            // If no group has server id 0, the method returns before removing anything, so mg and
            // the adapter stay as they were.
            if (uncloseGroupIndex == -1) {
                return;
            }
            action.fragment.addData(action.fragment.mg.get(uncloseGroupIndex).getChildren(), action.group.getChildren());
        }
        action.fragment.mg.remove(action.position);
        action.fragment.memberAdapter();
    }

}
