/*
 * Applies a further page of results: a null or empty page shows a no-more-data toast, otherwise
 * the page number advances and the items are appended to storedData and shown.
 */
package com.yolanda.cs10.service.food.fragment;

import com.yolanda.cs10.util.ToastUtils;

import java.util.List;

class AppendPageBgTask implements Runnable {
	final LoadMoreCallback host;
	final List items;
	AppendPageBgTask(LoadMoreCallback f, List lst) {
		host = f;
		items = lst;
	}
	@Override
	public void run() {
		if (items == null || items.size() == 0) {
			ToastUtils.showToast("已无更多数据了!");
		} else {
			host.fragment.storedPage++;
			host.fragment.addData(host.fragment.storedData, items);
			host.fragment.storedadapter.notifyDataSetChanged();
		}
		host.fragment.stopload();
	}
}
