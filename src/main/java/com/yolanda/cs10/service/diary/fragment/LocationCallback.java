package com.yolanda.cs10.service.diary.fragment;

import com.yolanda.cs10.util.ToastUtils;

/**
 * Run by LocationHelper when there is no network: the weather cannot be fetched, so the user is
 * told and may pick the weather by hand.
 */
class LocationCallback implements Runnable {
    final AddDiaryFragment fragment;

    LocationCallback(AddDiaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ToastUtils.showToast("网络未连接，无法获取当地天气状况");
    }
}
