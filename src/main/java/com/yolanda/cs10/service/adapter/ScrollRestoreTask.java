package com.yolanda.cs10.service.adapter;

/**
 * Runs on the main thread after RefreshTask's delay. It refreshes HistoryAdapter2's rows, and
 * jumps to selectedIndex when the selected view's top is above the list.
 */
class ScrollRestoreTask implements Runnable {

    final RefreshTask refresher;

    ScrollRestoreTask(RefreshTask refresher) {
        this.refresher = refresher;
    }

    @Override
    public void run() {
        refresher.adapter.notifyDataSetChanged();
        if (refresher.adapter.selectedView.getY() < 0.0F) {
            refresher.adapter.listView.setSelection(refresher.adapter.selectedIndex);
        }
    }
}
