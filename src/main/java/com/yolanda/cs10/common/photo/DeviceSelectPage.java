/*
 * Dialog page for the device picker: the grid as its body, a title and help label, a cancel-only
 * button row, and a help action that opens BindDeviceHelpFragment.
 */
package com.yolanda.cs10.common.photo;

import android.view.View;
import android.widget.GridView;

import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.common.view.BindDeviceHelpFragment;

final class DeviceSelectPage extends DialogPage {
    final BaseFragment activity;
    final GridView gridView;

    DeviceSelectPage(BaseFragment activity, GridView gridView) {
        this.activity = activity;
        this.gridView = gridView;
    }

    @Override
    public View getContentView() {
        return gridView;
    }

    /**
     * Cancel-only makes the inherited getButtonLabels return only the no button.
     */
    @Override
    public boolean isCancelOnly() {
        return true;
    }

    @Override
    public String getTitle() {
        return "选择设备";
    }

    @Override
    public String getHelpText() {
        return "帮助";
    }

    @Override
    public void onHelpClick() {
        activity.turnTo(new BindDeviceHelpFragment());
    }
}
