package com.yolanda.cs10.service.adapter;

/**
 * Posted by ReportAdapter.markSelected when the tapped row is the last visible one; scrolls the
 * list one row down.
 */
class ScrollNextTask implements Runnable {

    final ReportAdapter adapter;

    ScrollNextTask(ReportAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.listView.setSelection(1 + adapter.listView.getFirstVisiblePosition());
    }
}
