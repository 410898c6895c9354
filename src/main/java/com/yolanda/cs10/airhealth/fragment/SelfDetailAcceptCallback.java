/*
 * Handles the accept reply for SelfDetailFragment with the same flow as the circle detail accept
 * handler. Success shows an accepted toast. Success and failure both set the message's finish flag
 * to 1, save it through SystemMsgService and go back, so the message closes whether or not the
 * request succeeded.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.R;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.service.SystemMsgService;
import com.yolanda.cs10.util.ToastUtils;

/**
 * 接受客户端邀请回调
 */
class SelfDetailAcceptCallback extends SimpleCallback
{
    final SelfDetailFragment selfDetailFragment;

    SelfDetailAcceptCallback(SelfDetailFragment selfDetailFragment)
    {
        this.selfDetailFragment = selfDetailFragment;
    }

    @Override
    public void onSuccess(Object object)
    {
        ToastUtils.showToast(R.string.air_health_system_message_friend_accept_success);
        selfDetailFragment.msg.setFinishOperateFlag(1);
        SystemMsgService.saveOrUpdateMsg(selfDetailFragment.msg);
        selfDetailFragment.goBack();
    }

    @Override
    public void onFailure(Object... object)
    {
        selfDetailFragment.msg.setFinishOperateFlag(1);
        SystemMsgService.saveOrUpdateMsg(selfDetailFragment.msg);
        selfDetailFragment.goBack();
    }
}
