/*
 * Dialog that edits a device remark through the supplied edit text, which also serves as its
 * content view.
 */
package com.yolanda.cs10.system.fragment;

import android.view.View;

import com.yolanda.cs10.common.photo.DialogPage;
import com.yolanda.cs10.model.YolandaDevice;
import com.yolanda.cs10.service.food.view.BottomLineEditText;

class RemarkEditConfirm extends DialogPage {
    final DeviceFragment deviceFragment;
    final BottomLineEditText editText;
    final String oldRemark;
    final YolandaDevice device;

    RemarkEditConfirm(DeviceFragment deviceFragment, BottomLineEditText editText, String oldRemark, YolandaDevice device) {
        this.deviceFragment = deviceFragment;
        this.editText = editText;
        this.oldRemark = oldRemark;
        this.device = device;
    }

    @Override
    public boolean isCancelable() {
        // Only text that differs from oldRemark is written to the device and passed to editRemark,
        // so identical text does nothing. An empty field still counts as a change, which lets a
        // remark be cleared. oldRemark must not be null, or the comparison throws.
        String newRemark = editText.getText().toString();
        if (!oldRemark.equals(newRemark)) {
            device.setRemark(newRemark);
            deviceFragment.editRemark(device);
        }
        return true;
    }

    @Override
    public String getDefaultTitle() {
        return "请设置设备的备注";
    }

    @Override
    public View getContentView() {
        return editText;
    }
}
