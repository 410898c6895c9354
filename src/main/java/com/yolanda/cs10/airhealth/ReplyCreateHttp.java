/*
 * Completes a locally built Reply once the server accepts it: the new id, a creation time and the
 * first uploaded image are written into that same object, which is then returned through the
 * callback.
 */
package com.yolanda.cs10.airhealth;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.Reply;
import com.yolanda.cs10.util.DateUtils;

final class ReplyCreateHttp extends Http {

    final Reply reply;

    final SimpleCallback callback;

    ReplyCreateHttp(ActivityHost activity, Reply reply, SimpleCallback callback) {
        super(activity);
        this.reply = reply;
        this.callback = callback;
    }

    @Override
    public void onError(int errorCode, String error) {
        // Failure calls onFailure with no arguments.
        callback.onFailure();
    }

    @Override
    public void onSuccess(JSONObject response) {
        // getLongValue yields 0 when id is missing, so a reply id of 0 means the server sent none.
        reply.replyId = response.getLongValue("id");
        // The creation time comes from the device clock when the response arrives, not from the
        // server.
        reply.createdTime = DateUtils.now();

        JSONArray imageArray = response.getJSONArray("img_list");
        if (!AirhealthRequests.isEmpty(imageArray)) {
            JSONObject imageObj = imageArray.getJSONObject(0);
            reply.replyImage = imageObj.getString("thumb");
            reply.bigReplayImage = imageObj.getString("enlarge");
        }
        callback.onSuccess(reply);
    }
}
