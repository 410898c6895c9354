/*
 * A Runnable that the circle activity starts on a new thread. It requests the notice list and the
 * message list and hands each result to its own callback.
 */
package com.yolanda.cs10.common.activity;

import com.yolanda.cs10.airhealth.AirhealthRequests;

class CircleDataLoader implements Runnable {
    final AirhealthCircleMainActivity activity;

    CircleDataLoader(AirhealthCircleMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AirhealthRequests.loadNoticeList(null, 0, new LoadSystemMsgCallback(this));
        AirhealthRequests.loadMessageList(null, 1, new SaveSystemMsgCallback(this));
    }

}
