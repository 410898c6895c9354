/*
 * Passes the updated member groups back to the page that opened the group-creation form, then
 * closes the form.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.MemberGroup;

import java.util.List;

class CreateMemberGroupCallback extends SimpleCallback<List<MemberGroup>> {
    final CreateMemberGroupFragment fragment;

    CreateMemberGroupCallback(CreateMemberGroupFragment fragment1) {
        super();
        fragment = fragment1;
    }

    @Override
    public void onSuccess(List<MemberGroup> list) {
        // lastFragment must be a MemberMainFragment, or the cast fails.
        MemberMainFragment memberMainFragment = (MemberMainFragment) fragment.lastFragment;
        memberMainFragment.setData(list);
        fragment.goBack();
    }
}
