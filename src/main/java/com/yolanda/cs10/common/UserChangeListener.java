package com.yolanda.cs10.common;

import com.yolanda.cs10.model.User;

/**
 * 用户变化监听
 */
public interface UserChangeListener {

    /**监听用户变化
     * @param prevUser 之前的用户
     */
    void onUserChanged(User prevUser);
}
