/*
 * Click handler for the add row of DeviceListAdapter that forwards the click to the adapter's
 * DeviceActionListener.
 */
package com.yolanda.cs10.system.adapter;

import android.view.View;

class AddClickListener implements View.OnClickListener {

    final DeviceListAdapter adapter;

    AddClickListener(DeviceListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onAddClick();
    }
}
