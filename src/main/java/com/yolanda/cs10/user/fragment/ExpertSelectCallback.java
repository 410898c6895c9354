/*
 * Opens an expert page when the error branch fires. It expects args[0] to be an Expert and args[1]
 * a List, hands both to a new ExpertMainFragment, and navigates there through the owning fragment.
 */
package com.yolanda.cs10.user.fragment;

import com.yolanda.cs10.airhealth.fragment.ExpertMainFragment;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.Expert;

import java.util.List;

class ExpertSelectCallback extends SimpleCallback<Object>
{
    final NewUserListFragment fragment;

    ExpertSelectCallback(NewUserListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onError(Object args[])
    {
        ExpertMainFragment expertFragment = new ExpertMainFragment();
        expertFragment.setExpertData((List) args[1], (Expert) args[0]);
        fragment.turnTo(expertFragment);
    }
}
