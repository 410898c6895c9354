/*
 * Appends another page of product topics to topicList, hands the grown list to the adapter and
 * redraws it; an empty page only shows an end-of-data toast. Success and failure both end
 * load-more and turn booth mode off.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.R;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.Topic;
import com.yolanda.cs10.util.ToastUtils;

import java.util.List;

class ProductLoadMoreCallback extends SimpleCallback<List<Topic>> {
    final ProductExperienceAreaFragment productFragment;

    ProductLoadMoreCallback(ProductExperienceAreaFragment productExperienceAreaFragment) {
        productFragment = productExperienceAreaFragment;
    }

    @Override
    public void onFailure(Object... params) {
        // 加载失败时结束加载更多状态
        productFragment.productRv.stopLoadMore();
        productFragment.productRv.setBoothMode(false);
    }

    @Override
    public void onSuccess(List<Topic> result) {
        if (result.size() == 0) {
            ToastUtils.showToast(R.string.air_health_load_end_but_no_more_data);
        } else {
            productFragment.topicList.addAll(result);
            // The adapter receives the fragment's own list object, and notifyDataSetChanged then
            // redraws the rows.
            productFragment.adapter.setTopics(productFragment.topicList);
            productFragment.adapter.notifyDataSetChanged();
        }
        productFragment.productRv.stopLoadMore();
        productFragment.productRv.setBoothMode(false);
    }
}
