/*
 * Confirmation dialog behind the refresh button that restarts chart loading.
 */
package com.yolanda.cs10.service.chart.fragment;

import com.yolanda.cs10.common.CurrentUser;
import com.yolanda.cs10.common.photo.DialogPage;
import com.yolanda.cs10.service.chart.ChartStore;

class ReloadConfirmAction extends DialogPage {

    final ChartFragment fragment;

    ReloadConfirmAction(ChartFragment chartFragment) {
        fragment = chartFragment;
    }

    /**
     * The reload happens here: the user's stored chart data is deleted, progress is shown, and
     * mInitFlag is cleared so refresh is refused until the loader's callback reaches loadData
     * again.
     */
    @Override
    public boolean isCancelable() {
        ChartStore.deleteUserData(CurrentUser.getCurrentUserId());
        fragment.showProgress();
        fragment.mInitFlag = false;
        fragment.chartDownloadTask.load();
        return super.isCancelable();
    }

    @Override
    public String getCustomTitle() {
        return "是否重新加载图表数据";
    }

}
