package com.yolanda.cs10.base;

/**
 * 页面宿主：Activity 和 Fragment 都可作为网络请求、对话框等的宿主
 */
public interface ActivityHost {

    /**
     * 当前所在的 Activity
     */
    BaseActivity getBaseActivity();

    /**
     * 返回上一页
     *
     * @return 已处理返回为 true；为 false 时由 Activity 自行退出
     */
    boolean goBack();
}
