/*
 * Waist/hip information screen that only inflates user_waisthip_info_activity. It loads no data
 * and shows an empty back label, and back closes it by calling exit.
 */
package com.yolanda.cs10.user.activity;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseActivity;

public class WaisthipActivity extends BaseActivity {

    @Override
    public String getBackString() {
        return "";
    }

    @Override
    protected int getResId() {
        return R.layout.user_waisthip_info_activity;
    }

    /**
     * 拦截返回事件，直接退出
     *
     * @return true
     */
    @Override
    public boolean goBack() {
        exit();
        return true;
    }

    @Override
    protected void initData() {
    }

}
