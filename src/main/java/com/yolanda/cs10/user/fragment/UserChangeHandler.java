/*
 * Reacts to a user-list mode change. Mode 0 reloads the family list from users not of type five;
 * any other mode reloads the friend list from type-five users. The matching slot of numbs takes
 * the new list's size. It then rebuilds the list view, passes numbs to the type adapter and
 * notifies the adapter.
 */
package com.yolanda.cs10.user.fragment;

import com.yolanda.cs10.user.UserDao;
import com.yolanda.cs10.user.list.UserListModeListener;

class UserChangeHandler
    implements UserListModeListener
{
    final NewUserListFragment fragment;

    UserChangeHandler(NewUserListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onModeChanged(int mode)
    {
        if (mode == 0)
        {
            fragment.familyList = UserDao.getNonTypeFiveUsers();
            fragment.numbs[0] = fragment.familyList.size();
        } else
        {
            fragment.friendList = UserDao.getTypeFiveUsers();
            fragment.numbs[1] = fragment.friendList.size();
        }
        fragment.initListView();
        fragment.typeAdapter.setCounts(fragment.numbs);
        fragment.typeAdapter.notifyDataSetChanged();
    }
}
