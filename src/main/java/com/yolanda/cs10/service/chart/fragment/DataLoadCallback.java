/*
 * Passes the loader's result on to the fragment. Success and failure both call loadData, so the
 * charts are built from whatever data the provider holds.
 */
package com.yolanda.cs10.service.chart.fragment;

import com.yolanda.cs10.common.SimpleCallback;

class DataLoadCallback extends SimpleCallback {

    final ChartFragment fragment;

    DataLoadCallback(ChartFragment chartFragment) {
        fragment = chartFragment;
    }

    @Override
    public void onSuccess(Object arg0) {
        fragment.loadData();
    }

    @Override
    public void onFailure(Object... arg0) {
        fragment.loadData();
    }

}
