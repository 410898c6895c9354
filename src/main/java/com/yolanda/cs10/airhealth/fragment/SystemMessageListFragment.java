/*
 * Holds system messages passed in through setData and offers two package-level actions on one
 * message. operateMessage asks the server for the message's view and hands the result to a
 * callback. operateOther marks the message viewed, saves it locally, then starts a delete task on
 * a background thread.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.R;
import com.yolanda.cs10.airhealth.AirhealthRequests;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.model.SystemMsg;
import com.yolanda.cs10.service.SystemMsgService;
import com.yolanda.cs10.util.ThreadUtils;

import java.util.List;

public class SystemMessageListFragment extends BaseFragment {

    List<SystemMsg> data;

    BaseFragment bf = this;

    private int page;

    private void init() {

    }

    @Override
    public String getCaption() {
        return BaseApp.getStringRes(R.string.system_message);
    }

    @Override
    public int getResId() {
        return R.layout.air_health_new_system_message_list;
    }

    @Override
    protected void initData() {

    }


    public SystemMessageListFragment setData(List<SystemMsg> data) {
        this.data = data;
        return this;
    }


    void operateMessage(SystemMsg message) {

        AirhealthRequests.loadMessageView(this, message.getServerId(), new SystemMessageClickCallback(this, message));
    }

    void operateOther(SystemMsg msg) {

        // Marked and saved before the background task starts, so the local record already shows it
        // as viewed.
        msg.setViewFlag(1);

        SystemMsgService.saveOrUpdateMsg(msg);

        ThreadUtils.runOnBackgroundThread(new SystemMessageDeleteTask(this, msg));

    }


}
