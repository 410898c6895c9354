/*
 * Makes the tapped device the current one. It reads the row's DeviceViewHolder from the view tag,
 * stores that device's MAC, sets the device-tip flag and refreshes the list so the bind markers
 * recolor.
 */
package com.yolanda.cs10.system.adapter;

import android.view.View;

import com.yolanda.cs10.util.AppPreferences;

class SelectClickListener implements View.OnClickListener {

    final DeviceListAdapter adapter;

    SelectClickListener(DeviceListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        DeviceViewHolder holder = (DeviceViewHolder) v.getTag();
        AppPreferences.setCurrentDevice(adapter.devices.get(holder.position).getMac());
        AppPreferences.setNeedDeviceTip(true);
        adapter.notifyDataSetChanged();
    }

}
