/*
 * Opens ExpertMainFragment with the result of the expert detail request made by
 * ExpertItemClickListener2.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.Expert;

import java.util.List;

class ExpertDetailCallback2 extends SimpleCallback<Object> {
    final ExpertItemClickListener2 parent;

    ExpertDetailCallback2(ExpertItemClickListener2 expertitemclicklistener2) {
        parent = expertitemclicklistener2;
    }

    @Override
    public void onError(Object... params) {
        // params[0] carries the Expert and params[1] the list, which is the reverse of
        // setExpertData's argument order.
        ExpertMainFragment expertMainFragment = new ExpertMainFragment();
        expertMainFragment.setExpertData((List) params[1], (Expert) params[0]);
        parent.fragment.turnTo(expertMainFragment);
    }
}
