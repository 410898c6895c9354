/*
 * Sends a tap in the pending-action message list to handMessageAndJump with the message at that
 * position. The position indexes needHandleMessageList directly, so that list must match the
 * adapter's rows.
 */
package com.yolanda.cs10.airhealth.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.yolanda.cs10.model.SystemMsg;

class NeedHandleItemClickListener implements AdapterView.OnItemClickListener {
	final NewSystemMessageFragment msgFragment;

	NeedHandleItemClickListener(NewSystemMessageFragment newSystemMessageFragment) {
		msgFragment = newSystemMessageFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 需要操作的提醒
		SystemMsg msg = msgFragment.needHandleMessageList.get(position);
		msgFragment.handMessageAndJump(msg);
	}
}
