/*
 * Callback for the push alias that the main activity sets in initData. Its result method takes no
 * action for any response code.
 */
package com.yolanda.cs10.common.activity;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

class JPushAliasCallback implements TagAliasCallback {
    final MainActivity activity;

    JPushAliasCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void gotResult(int responseCode, String s, Set<String> stringSet) {
    }
}
