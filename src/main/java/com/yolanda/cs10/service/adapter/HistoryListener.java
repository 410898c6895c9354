/*
 * Callbacks from HistoryAdapter2 for the selected record's data, deletion results, loading more
 * rows and year changes.
 */
package com.yolanda.cs10.service.adapter;

import com.yolanda.cs10.model.MeasuredData;

/**
 * 历史监听
 */
public interface HistoryListener {
    public void onDataChange(MeasuredData data);

    public void onDeleteSuccess(MeasuredData newData, boolean isChange, MeasuredData oldData);

    public void onMoreData();

    void onYearChanged(String year);
}
