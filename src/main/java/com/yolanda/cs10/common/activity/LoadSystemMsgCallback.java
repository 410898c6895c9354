package com.yolanda.cs10.common.activity;

import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.SystemMsg;

import java.util.List;

class LoadSystemMsgCallback extends SimpleCallback<List<SystemMsg>> {
    final CircleDataLoader loader;

    LoadSystemMsgCallback(CircleDataLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onError(Object... params) {
        // Needs at least two params: fewer throws ArrayIndexOutOfBoundsException, and a non-list
        // entry throws ClassCastException.
        List firstList = (List) params[0];
        List secondList = (List) params[1];
    }
}
