/*
 * Ignores the JPush alias result; logout passes one when clearing the alias.
 */
package com.yolanda.cs10.user;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

final class NoopTagAliasCallback implements TagAliasCallback {
    @Override
    public void gotResult(int responseCode, String alias, Set<String> tags) {}
}
