/*
 * Click handler for the tip shown when a scanned MAC is not among the bound devices; it opens the
 * bind-device page on the owning fragment.
 */
package com.yolanda.cs10.measure;

import android.view.View;

import com.yolanda.cs10.system.fragment.BindDeviceFragment;

class BindNewDeviceListener implements View.OnClickListener {
    final MeasureBaseFragment fragment;

    BindNewDeviceListener(MeasureBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.turnTo(new BindDeviceFragment());
    }
}
