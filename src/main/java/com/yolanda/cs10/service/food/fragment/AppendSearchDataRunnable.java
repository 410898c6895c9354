/*
 * Runs on the main thread to add a loaded search page to the SearchFragment's foods, advance its
 * page counter and refresh the adapter. A null or empty page only shows a no-more-data toast.
 */
package com.yolanda.cs10.service.food.fragment;

import com.yolanda.cs10.util.ToastUtils;

import java.util.List;

class AppendSearchDataRunnable implements Runnable{

    final SearchLoadMoreCallback outer;
    final List foods;

    AppendSearchDataRunnable(SearchLoadMoreCallback searchLoadMoreCallback, List foods1) {
        outer = searchLoadMoreCallback;
        foods = foods1;
    }

    @Override
    public void run() {
        if (foods != null && foods.size() > 0) {
            outer.owner.addData(
                    outer.owner.foods, foods);
            outer.owner.page ++;
            outer.owner.adapter.notifyDataSetChanged();
        } else {
            ToastUtils.showToast("已无更多数据");
        }
        // Load-more is stopped on both branches, so the list leaves its loading state whether or
        // not rows arrived.
        outer.owner.lv.stopLoadMore();
    }
}
