/*
 * Handles a sendVoice result: an error shows the SDK's error text as a toast, and nothing happens
 * on success or progress.
 */
package com.yolanda.cs10.util;

import com.easemob.EMCallBack;

/**
 * 消息发送回调
 */
final class VoiceSendCallback implements EMCallBack {
    @Override
    public void onError(int paramAnonymousInt, String paramAnonymousString) {

        ToastUtils.showToastOnUiThreadText(paramAnonymousString);
    }

    @Override
    public void onProgress(int i, String s) {

    }

    @Override
    public void onSuccess() {
    }

}
