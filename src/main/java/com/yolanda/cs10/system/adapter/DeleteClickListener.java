/*
 * Forwards a delete-icon click to the listener, finding the device through the Integer position
 * that DeviceListAdapter stores in the icon's tag.
 */
package com.yolanda.cs10.system.adapter;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {

    final DeviceListAdapter adapter;

    DeleteClickListener(DeviceListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Integer pos = (Integer) v.getTag();
        adapter.listener.onDeleteClick(adapter.devices.get(pos));
    }
}
