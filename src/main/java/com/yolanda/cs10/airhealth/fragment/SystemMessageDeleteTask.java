/*
 * Runnable that sends a loadMessageView request for the message's server id using the list
 * fragment's bf. The result goes to SystemMessageDeleteCallback.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.airhealth.AirhealthRequests;
import com.yolanda.cs10.model.SystemMsg;

class SystemMessageDeleteTask implements Runnable {
	final SystemMessageListFragment fragment;
	final SystemMsg msg;
	SystemMessageDeleteTask(SystemMessageListFragment fragment, SystemMsg msg) {
	    this.fragment = fragment;
        this.msg = msg;
    }

	@Override
	public void run() {
        AirhealthRequests.loadMessageView(fragment.bf, msg.getServerId(), new SystemMessageDeleteCallback(this));
	}

}
