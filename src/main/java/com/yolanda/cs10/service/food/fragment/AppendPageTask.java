/*
 * Applies a further page for the host fragment: a null or empty page shows a toast, otherwise
 * storedPage advances, the items join storedData and the adapter refreshes.
 */
package com.yolanda.cs10.service.food.fragment;

import com.yolanda.cs10.util.ToastUtils;

import java.util.List;

class AppendPageTask implements Runnable {
  final LoadFoodsCallbackClass host;
  final List items;

  AppendPageTask(LoadFoodsCallbackClass f1, List lst) {
    host = f1;
    items = lst;
  }

  @Override
  public void run() {
    if (items == null || items.size() == 0) {
      ToastUtils.showToast("已无更多数据了");
    } else {
      host.fragment.storedPage++;
      host.fragment.addData(host.fragment.storedData, items);
      host.fragment.storedAdapter.notifyDataSetChanged();
    }
    // stopLoad runs in both branches, so loading ends even when nothing was added.
    host.fragment.stopLoad();
  }
}
