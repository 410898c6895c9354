package com.yolanda.cs10.service.diary.fragment;

import com.yolanda.cs10.measure.ble.DeviceListener;
import com.yolanda.cs10.util.ToastUtils;

/**
 * Runs after a new diary was uploaded. Like the local-save branch of saveDiary it leaves the page
 * (to the measure tab when the page was opened from there), then confirms with a toast.
 */
class UploadCallback implements Runnable {
    final AddDiaryFragment fragment;

    UploadCallback(AddDiaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.lastFragment instanceof DeviceListener)
            fragment.getMainActivity().setTabIndex(0);
        else
            fragment.gotoEditDiaryFragment();
        fragment.savedFlag = true;
        fragment.goBack();
        ToastUtils.showToast("日记上传成功");
    }
}
