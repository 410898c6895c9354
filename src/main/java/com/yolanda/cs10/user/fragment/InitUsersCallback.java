/*
 * On success, ignores the result object and has the owning NewUserListFragment rebuild its users
 * through initUsers.
 */
package com.yolanda.cs10.user.fragment;

import com.yolanda.cs10.common.SimpleCallback;

class InitUsersCallback extends SimpleCallback
{
    final NewUserListFragment fragment;

    InitUsersCallback(NewUserListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object obj)
    {
        fragment.initUsers();
    }
}
