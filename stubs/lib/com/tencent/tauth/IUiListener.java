package com.tencent.tauth;

/**
 * Stand-in for the QQ SDK's answer listener (the real SDK is not served by any registry): a
 * sign-in, a user-info request or a share answers onComplete with its JSON reply, onError, or
 * onCancel.
 */
public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
