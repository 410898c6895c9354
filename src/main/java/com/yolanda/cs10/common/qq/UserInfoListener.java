/*
 * Receives the User built from a QQ profile reply by QQUiListener.
 */
package com.yolanda.cs10.common.qq;

import com.yolanda.cs10.model.User;

/**
 * QQ用户资料的结果：昵称、性别、头像
 */
public interface UserInfoListener {
    void onUserInfo(User user);
}
