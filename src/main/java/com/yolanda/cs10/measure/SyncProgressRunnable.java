/*
 * Main-thread step run when stored data starts arriving: it opens a progress dialog on the
 * fragment's activity and sets the syncing message.
 */
package com.yolanda.cs10.measure;

import com.yolanda.cs10.common.view.WebProgress;

class SyncProgressRunnable implements Runnable {
    final MeasureBaseFragment fragment;

    SyncProgressRunnable(MeasureBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        WebProgress.createDialog(fragment.getActivity());

        WebProgress.setLoadingStr("数据同步中，请稍候");
    }
}
