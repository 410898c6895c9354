/*
 * After the server deletes a record, removes the entry at position from the current session list,
 * marks the session dirty and runs onDone.
 */
package com.yolanda.cs10.service.food;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.common.Http;

final class DeleteFoodHttp extends Http {
    final int position;
    final Runnable onDone;

    DeleteFoodHttp(ActivityHost host, int position, Runnable onDone) {
        super(host);
        this.position = position;
        this.onDone = onDone;
    }

    @Override
    public void onSuccess(JSONObject data) {
        // Because position is an int, List.remove removes by index, not by object. The index must
        // be valid for the list at session.index when the reply arrives.
        FoodApi.session.foodsByDay.get(FoodApi.session.index).remove(position);
        FoodApi.session.dirty = true;
        onDone.run();
    }
}
