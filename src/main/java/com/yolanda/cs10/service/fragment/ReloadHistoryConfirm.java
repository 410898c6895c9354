/*
 * Dialog asking whether to reload history. Its isCancelable hook calls
 * MeasuredDataDao.deleteOtherUsers with the fragment user's server id, refetches history from the
 * web, and then returns the base class result.
 */
package com.yolanda.cs10.service.fragment;

import com.yolanda.cs10.common.photo.DialogPage;
import com.yolanda.cs10.measure.MeasuredDataDao;

class ReloadHistoryConfirm extends DialogPage {
    final HistoryFragment fragment;

    ReloadHistoryConfirm(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean isCancelable() {
        MeasuredDataDao.deleteOtherUsers(fragment.user.getServerId());
        fragment.refreshFromWeb();
        return super.isCancelable();
    }

    @Override
    public String getCustomTitle() {
        return "是否重新加载历史数据？";
    }
}
