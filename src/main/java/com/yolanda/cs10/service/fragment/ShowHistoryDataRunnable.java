/*
 * Runnable that calls showData on the given history fragment when run.
 */
package com.yolanda.cs10.service.fragment;

class ShowHistoryDataRunnable implements Runnable {
    final HistoryFragment fragment;

    ShowHistoryDataRunnable(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.showData();
    }
}
