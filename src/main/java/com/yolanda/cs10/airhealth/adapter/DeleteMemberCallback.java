/*
 * Applies a successful member removal locally. It drops the row, refreshes the list, closes the
 * open swipe row and lowers the circle's member count, then notifies the delete listener and saves
 * the circle.
 */
package com.yolanda.cs10.airhealth.adapter;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.R;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.util.DataAccess;
import com.yolanda.cs10.util.ToastUtils;

class DeleteMemberCallback extends SimpleCallback<JSONObject> {
    final DeleteMemberTask task;

    DeleteMemberCallback(DeleteMemberTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(JSONObject data) {
        // Removes by the position captured when the row was bound, then notifies so the list
        // redraws without it.
        task.clickListener.adapter.items.remove(task.clickListener.position);
        task.clickListener.adapter.notifyDataSetChanged();
        task.clickListener.adapter.openedItem.shrink();
        task.clickListener.adapter.circle.peopleNumber -= 1;

        task.clickListener.adapter.deleteListener.onMemberDeleted();
        //同时更新圈对象
        task.clickListener.adapter.circle.setStatus(DataAccess.findCircleByServerId(task.clickListener.adapter.circle.getServerId()).getStatus());
        DataAccess.saveCircleAsync(task.clickListener.adapter.circle);


        ToastUtils.showToast(R.string.delete_in_app_success);
    }
}
