/*
 * Runs after a diary upload succeeds: shows the success toast first, then leaves the edit screen
 * through the fragment's superGoBack.
 */
package com.yolanda.cs10.service.diary.fragment;

import com.yolanda.cs10.util.ToastUtils;

class UploadSuccessTask implements Runnable {
    final EditDiaryFragment editFragment;

    UploadSuccessTask(EditDiaryFragment editDiaryFragment) {
        this.editFragment = editDiaryFragment;
    }

    @Override
    public void run() {
        ToastUtils.showToast("日记上传成功");
        this.editFragment.superGoBack();
    }
}
