/*
 * Forwards clicks on the load-failure image to the onFailureImageClick of the fragment it was
 * created for.
 */
package com.yolanda.cs10.base;

import android.view.View;

/**
 * 加载失败图片的点击，交给页面重新加载
 */
final class FailureImageClickListener implements View.OnClickListener {
    final BaseFragment fragment;

    FailureImageClickListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onFailureImageClick();
    }
}
