/*
 * Full-screen image viewer with no title bar. It hands its URL list and start index to an
 * ImagePageView, turns the status bar black while open and restores it in onDestroy.
 */
package com.yolanda.cs10.airhealth.fragment;

import android.graphics.Color;

import com.yolanda.cs10.R;
import com.yolanda.cs10.airhealth.view.topic.ImagePageView;
import com.yolanda.cs10.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class ShowBigImageFragment extends BaseFragment {

    @ViewInject(id = R.id.imageVp)
    ImagePageView imageVp;

    int index;
    List<String> urls;

    @Override
    public int getResId() {
        return R.layout.show_big_image;
    }

    @Override
    protected void initData() {
        getBaseActivity().setStatusBarColor(Color.BLACK);
        imageVp.init(this, urls, index);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getBaseActivity().setStatusBarColor();
    }

    @Override
    protected boolean showTitleBar() {
        return false;
    }


    /**
     * Start page handed to the pager; it defaults to 0 when not set.
     */
    public ShowBigImageFragment setIndex(int index) {
        this.index = index;
        return this;
    }

    /**
     * Creates the list on first use and appends, so repeated calls add pages in call order.
     */
    public BaseFragment setRemoteUrl(String url) {
        if (urls == null) {
            urls = new ArrayList<String>();
        }
        urls.add(url);
        return this;
    }

    public ShowBigImageFragment setRemoteUrls(List<String> urls) {
        this.urls = urls;
        return  this;
    }
}
