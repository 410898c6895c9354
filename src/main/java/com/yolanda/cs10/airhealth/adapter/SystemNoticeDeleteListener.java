/*
 * Deletes one notice when its revealed holder is tapped. It removes the message through
 * SystemMsgService, drops the same object from the adapter's list, shrinks the open row and
 * redraws the list.
 */
package com.yolanda.cs10.airhealth.adapter;

import android.view.View;

import com.yolanda.cs10.model.SystemMsg;
import com.yolanda.cs10.service.SystemMsgService;

class SystemNoticeDeleteListener implements View.OnClickListener {
    final SystemNoticeAdapter adapter;
    final int position;

    SystemNoticeDeleteListener(SystemNoticeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        SystemMsg message = adapter.messages.get(position);
        SystemMsgService.deleteMsgByServerId(message);
        // Removal is by object, not by index, so it takes out exactly the message fetched by
        // position above.
        adapter.messages.remove(message);
        if (adapter.openedItem != null) {
            adapter.openedItem.shrink();
        }
        adapter.notifyDataSetChanged();
    }
}
