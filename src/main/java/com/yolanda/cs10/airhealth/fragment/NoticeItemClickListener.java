/*
 * Handles a tap in the notice list: the message at that position of noticeMessageList opens its
 * topic detail only when its notice type is 4. Taps on any other type do nothing.
 */
package com.yolanda.cs10.airhealth.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.yolanda.cs10.model.SystemMsg;

class NoticeItemClickListener implements AdapterView.OnItemClickListener {
	final NewSystemMessageFragment msgFragment;

	NoticeItemClickListener(NewSystemMessageFragment newSystemMessageFragment) {
		msgFragment = newSystemMessageFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 非操作性的话题
		SystemMsg msg = msgFragment.noticeMessageList.get(position);
		if (msg.getNoticeType() == 4) {
			msgFragment.initTopicDetail(msg);
		}
	}
}
