/*
 * Handles a successful request to join a circle from the search screen. The circle is first saved
 * asynchronously. A permission of 1 means the user joined directly and is sent to the circle's
 * home page. Any other value means a join request was sent, so the circle is marked status 2 and
 * saved again.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.R;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.Circle;
import com.yolanda.cs10.util.DataAccess;
import com.yolanda.cs10.util.ToastUtils;

/**
 * 加入圈子回调
 */
class CircleJoinCallback extends SimpleCallback<JSONObject> {
    final AirHealthSearchFragment searchFragment;
    final Circle circle;

    CircleJoinCallback(AirHealthSearchFragment searchFragment, Circle circle) {
        this.searchFragment = searchFragment;
        this.circle = circle;
    }

    @Override
    public void onSuccess(JSONObject result) {
        DataAccess.saveCircleAsync(circle);
        if (circle.permission == 1) {
            // 添加成功，显示圈子首页，并保存圈子到数据库
            ToastUtils.showToast(R.string.air_health_add_circle_success);
            // The home page depends on the circle: circleType 0 opens SelfCircleMainFragment,
            // otherwise clubCategoryId -1 opens YolandaCircleFragment and any other value opens
            // CircleMainFragment. For example, circleType 1 with clubCategoryId -1 gives
            // YolandaCircleFragment.
            int circleType = circle.getCircleType();
            int clupType = circle.clubCategoryId;
            // 如果是个人部落
            if (circleType == 0) {
                searchFragment.turnTo(new SelfCircleMainFragment().setCircleId(circle.getServerId()));
            } else {
                if (clupType == -1) {
                    searchFragment.turnTo(new YolandaCircleFragment().setCircleId(circle.getServerId()));
                } else {
                    searchFragment.turnTo(new CircleMainFragment().setCircleId(circle.getServerId()));
                }
            }
        } else {
            // 发送了申请，保存圈子到数据库，修改列表中圈子的状态
            ToastUtils.showToast(R.string.air_health_add_circle_send_request_success);
            circle.setStatus(2);
            DataAccess.saveCircleAsync(circle);
            if (searchFragment.type == 0) {
                searchFragment.circles.set(searchFragment.curPosition, circle);
                searchFragment.circleLevelAdapter.notifyDataSetChanged();
            }
        }
    }
}
