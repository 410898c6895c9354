/*
 * Settings page whose one clickable view opens a fixed web page through an ACTION_VIEW intent; it
 * loads no data and ignores theme colors.
 */
package com.yolanda.cs10.system.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseFragment;

import net.tsz.afinal.annotation.view.ViewInject;

public class AboutFragment extends BaseFragment {

    @ViewInject(id = R.id.aboutYolanda, click = "onClickGoYolanda")
    View about;


    @Override
    public String getCaption() {
        return "关于";
    }

    @Override
    protected void initData() {

    }

    @Override
    public void initThemeColor(int res) {

    }

    @Override
    public int getResId() {
        return R.layout.sys_set_about;
    }


    /**
     * This is an implicit intent, so startActivity throws if no installed app can handle it.
     */
    public void onClickGoYolanda(View v) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("http://www.acme.example/"));
        startActivity(intent);
    }
}
