package com.easemob;

/**
 * Stand-in for the chat SDK's result callback (the real SDK is not served by any registry).
 * Written from this app's callers: a send, a login or a file download answers with onSuccess or
 * onError(code, message); onProgress reports a percentage while a transfer runs.
 */
public interface EMCallBack {

    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
