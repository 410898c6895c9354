/*
 * Handles the first page of history points. It stores the list on the fragment and shows the
 * empty-state text for a null or empty list or on failure. Otherwise it hides that text and
 * installs a HistoryAdapter2 on the left list, with the fragment as listener. It then records
 * whether paging is finished, keeps the first point's data as the fragment's current data, sets a
 * per-user history flag and calls showData.
 */
package com.yolanda.cs10.service.fragment;

import android.view.View;

import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.service.adapter.HistoryAdapter2;
import com.yolanda.cs10.service.view.HistoryPoint;
import com.yolanda.cs10.util.AppPreferences;

import java.util.List;

class HistoryLoadCallback extends SimpleCallback<List<HistoryPoint>> {
    final HistoryFragment fragment;

    HistoryLoadCallback(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List<HistoryPoint> data) {
        fragment.datas = data;
        if (fragment.datas == null || fragment.datas.size() == 0) {
            fragment.noDataText.setVisibility(View.VISIBLE);
        } else {
            fragment.noDataText.setVisibility(View.GONE);
            fragment.historyAdapter = new HistoryAdapter2(fragment.user.getServerId(), fragment, fragment.historyLeftList, fragment.datas);
            fragment.historyLeftList.setAdapter(fragment.historyAdapter);
            fragment.historyAdapter.setListener(fragment);
            // A first page with fewer than 10 points (say 7) sets finishFlag to true; a page of 10
            // or more leaves it false.
            fragment.finishFlag = data.size() < 10;
            if (data.size() > 0) {
                fragment.data = data.get(0).getData();
                fragment.historyAdapter = new HistoryAdapter2(fragment.user.getServerId(), fragment, fragment.historyLeftList, fragment.datas);
                fragment.historyLeftList.setAdapter(fragment.historyAdapter);
                fragment.historyAdapter.setListener(fragment);
            } else {
                fragment.data = null;
            }
            // The key joins "history_mark" with the user's server id, so each account is flagged
            // separately. The flag is written only while it is not already true.
            if (!AppPreferences.getBoolean("history_mark" + fragment.user.getServerId())) {
                AppPreferences.putBoolean2("history_mark" + fragment.user.getServerId(), true);
            }
            fragment.showData();
        }
    }

    @Override
    public void onFailure(Object... args) {
        fragment.noDataText.setVisibility(View.VISIBLE);
    }
}
