package com.yolanda.cs10.common;

public abstract class SimpleCallback<T> {
    /**
     * 当第一次回调时，开始执行时
     */
    public void onStart() {

    }

    /**
     * 进度回调
     * @param progress
     */
    public void onProgress(double progress) {

    }

    /**
     * 当执行完成回调时
     *
     */
    public void onSuccess(T data) {

    }

    /**
     * 失败回调
     * @param params 参数，长度不定
     */
    public void onFailure(Object... params) {

    }

    public void onComplete(T t) {

    }

    /**
     * 真实开发中，不知道情况下，异常回调
     *
     * @param params 参数
     */
    public void onError(Object... params) {

    }

    /**
     * 虽然不至于失败，但可能有些情况提交，比如，本地没网要求不合法，也返回到此处，告诉界面应给予提示
     *
     * @param params 参数
     */
    public void onWarning(Object... params) {

    }
}
