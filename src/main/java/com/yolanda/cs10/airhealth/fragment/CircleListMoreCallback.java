/*
 * Appends the next page of circles to whichever list type selects, then refreshes that list's
 * adapter and ends its load-more state.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.R;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.Circle;
import com.yolanda.cs10.util.ToastUtils;

import java.util.List;

class CircleListMoreCallback extends SimpleCallback<List<Circle>> {

    final CircleListFragment owner;

    CircleListMoreCallback(CircleListFragment fragment){
        this.owner=fragment;
    }

    @Override
    public void onSuccess(List<Circle> circles) {
        if (owner.type == 0) {
            // A batch of 10 counts as a full page. With 0 items, the no-more-data toast shows and
            // pull loading is disabled. With 1 to 9 items, the items are appended and loading is
            // disabled because this was the last page. With 10 or more, the items are appended and
            // the page counter advances.
            if (circles.size() == 0) {
                ToastUtils.showToast(R.string.no_data_longer);
                owner.refreshAndLoadLy.setPullLoadEnable(false);
            } else if (circles.size() < 10) {
                owner.refreshAndLoadLy.setPullLoadEnable(false);
                owner.circleList.addAll(owner.circleList.size(), circles);
            } else {
                owner.circleList.addAll(owner.circleList.size(), circles);
                // Example: at page 2, a reply of 10 moves page to 3, while a reply of 7 leaves
                // page at 2 and turns loading off.
                owner.page++;
            }
        } else {
            if (circles.size() == 0) {
                ToastUtils.showToast(R.string.no_data_longer);
                owner.refreshAndLoadTotalLv.setPullLoadEnable(false);
            } else if (circles.size() < 10) {
                owner.refreshAndLoadTotalLv.setPullLoadEnable(false);
                owner.circleTotalList.addAll(owner.circleTotalList.size(), circles);
            } else {
                owner.circleTotalList.addAll(owner.circleTotalList.size(), circles);
                owner.pageTotal++;
            }
        }
        // Runs after every branch, so the load-more state is always ended, even when nothing was
        // added.
        if (owner.type == 0) {
            owner.adapter.notifyDataSetChanged();
            owner.refreshAndLoadLy.stopLoadMore();
        } else {
            owner.adapterTotal.notifyDataSetChanged();
            owner.refreshAndLoadTotalLv.stopLoadMore();
        }
    }
}
