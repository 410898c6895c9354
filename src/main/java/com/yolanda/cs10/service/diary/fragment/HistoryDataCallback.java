/*
 * Passes a successfully loaded MeasuredData to the edit fragment's showHistory; any other outcome
 * is left to what SimpleCallback defines.
 */
package com.yolanda.cs10.service.diary.fragment;

import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.MeasuredData;

class HistoryDataCallback extends SimpleCallback<MeasuredData> {
    final EditDiaryFragment editFragment;

    HistoryDataCallback(EditDiaryFragment editDiaryFragment) {
        this.editFragment = editDiaryFragment;
    }

    @Override
    public void onSuccess(MeasuredData result) {
        this.editFragment.showHistory(result);
    }
}
