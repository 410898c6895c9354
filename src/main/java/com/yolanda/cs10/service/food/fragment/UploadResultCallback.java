/*
 * When an upload-status request returns, replaces the record at position in recordFoods with the
 * returned Food. It then shows the status dialog for it and refreshes the adapter.
 */
package com.yolanda.cs10.service.food.fragment;

import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.Food;

class UploadResultCallback extends SimpleCallback<Food>{

    final QuickAddFragment owner;
    final int position;

    UploadResultCallback(QuickAddFragment quickAddFragment, int position) {
        owner = quickAddFragment;
        this.position = position;
    }


    @Override
    public void onSuccess(Food f) {
        // position must still be valid in recordFoods, or set throws IndexOutOfBoundsException.
        owner.recordFoods.set(position,f);
        owner.showUploadStatusDialog(f, position);
        owner.mAdapter.notifyDataSetChanged();
    }
}
