/*
 * Routes taps on the circle's function grid by position. Position 0 opens CircleMainFragment for
 * the host fragment's circleServerId, and 1 requests the member list with a MemberListCallback
 * that receives this listener. Position 2 opens AirhealthCircleServiceFragment, and any other
 * position is ignored, so a new grid item needs its own case here.
 */
package com.yolanda.cs10.airhealth.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.yolanda.cs10.airhealth.AirhealthRequests;

/**
 * Listener for clicks on items in GridAdapter for airHealthCircle
 * 
 * 邦士圈功能项的侦听器
 */
class AirHealthCircleItemClickListener implements AdapterView.OnItemClickListener {
    final AirHealthCircleFragment circleFragment;

    AirHealthCircleItemClickListener(AirHealthCircleFragment circleFragment) {
        this.circleFragment = circleFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
        case 0:
            // 进入圈子首页
            circleFragment.turnTo(new CircleMainFragment().setCircleId(circleFragment.circleServerId));
            break;
        case 1:
            // 查看圈子成员
            AirhealthRequests.loadMemberList(circleFragment.getBaseActivity(), new MemberListCallback(this));
            break;
        case 2:
            // 查看圈子服务
            circleFragment.turnTo(new AirhealthCircleServiceFragment());
            break;
        default:
            break;
        }
    }
}
