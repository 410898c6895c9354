/*
 * Click handler for the add-device tip. It opens the bind-device page, and first clears the
 * device-tip flag when no current device is stored.
 */
package com.yolanda.cs10.measure;

import android.view.View;

import com.yolanda.cs10.system.fragment.BindDeviceFragment;
import com.yolanda.cs10.util.AppPreferences;

class BindDeviceClickListener implements View.OnClickListener {
    final MeasureBaseFragment fragment;

    BindDeviceClickListener(MeasureBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // With the flag cleared, initData stops showing the tip when the fragment is built again.
        if (AppPreferences.getCurrentDevice().isEmpty()) {
            AppPreferences.setNeedDeviceTip(false);
        }
        fragment.turnTo(new BindDeviceFragment());
    }
}
