/*
 * Forwards an edit-icon click, looking up the device by the Integer position stored in the icon's
 * tag on each bind.
 */
package com.yolanda.cs10.system.adapter;

import android.view.View;

class EditClickListener implements View.OnClickListener {

    final DeviceListAdapter adapter;

    EditClickListener(DeviceListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Integer pos = (Integer) v.getTag();
        adapter.listener.onEditClick(adapter.devices.get(pos));
    }

}
