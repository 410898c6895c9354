/*
 * Shows the profile of a user named in a system message and lets the current user accept or
 * refuse. setUserJson must be called first with the JSON and the message. initData turns the
 * JSON's purview array into UserPermission rows, then fills avatar, nickname, gender icon, age and
 * height. The button handlers choose a request kind from the notice type or source and the current
 * role. Each request sends the message's server id with a callback that receives this fragment.
 */
package com.yolanda.cs10.airhealth.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.R;
import com.yolanda.cs10.airhealth.AirhealthRequests;
import com.yolanda.cs10.airhealth.view.PermissionListView;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.common.CurrentUser;
import com.yolanda.cs10.model.SystemMsg;
import com.yolanda.cs10.model.UserPermission;
import com.yolanda.cs10.user.view.SetPermissionDialog;
import com.yolanda.cs10.util.AppPreferences;
import com.yolanda.cs10.util.ImageUtils2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class SystemMessageFriendInfo extends BaseFragment implements SetPermissionDialog.PermissionListener {

    @ViewInject(id = R.id.friendHeadIv)
    ImageView friendHeadIv;
    @ViewInject(id = R.id.nickNameTv)
    TextView nicknameTv;
    @ViewInject(id = R.id.genderIv)
    ImageView genderIv;
    @ViewInject(id = R.id.ageTv)
    TextView ageTv;
    @ViewInject(id = R.id.heightTv)
    TextView heightTv;

    @ViewInject(id = R.id.permissionTv)
    TextView permissionTv;

    @ViewInject(id = R.id.permissionLv)
    PermissionListView permissionLv;

    @ViewInject(id = R.id.refuseBtn, click = "onClickRefuseBtn")
    Button refuseBtn;

    @ViewInject(id = R.id.acceptBtn, click = "onClickAcceptBtn")
    Button acceptBtn;

    /**
     * Permission rows built from the purview array; unlike the circle screen, select_flag is not
     * read here.
     */
    private List<UserPermission> datas;

    private JSONObject userJson;
    SystemMsg msg;

    @Override
    public int getResId() {
        return R.layout.airhealth_system_message_friend_info;
    }

    @Override
    public String getCaption() {
        return BaseApp.getStringRes(R.string.air_health_system_message_friend_information);
    }

    @Override
    public String getBackString() {
        return "\t";
    }

    public SystemMessageFriendInfo setUserJson(JSONObject userJson, SystemMsg msg) {
        this.userJson = userJson;
        this.msg = msg;
        return this;
    }

    @Override
    protected void initData() {

        // Notice types 6 and 3 switch the permission heading to the circle wording. The same two
        // types also take the club branch in onClickAcceptBtn.
        if (msg.getNoticeType() == 6 || msg.getNoticeType() == 3) {
            permissionTv.setText(R.string.air_health_system_message_circle_info_permission);
        }
        Date now = new Date();
        datas = new ArrayList<>();
        JSONArray jsonArray = userJson.getJSONArray("purview");
        UserPermission permission;
        JSONObject jsonObject;
        for (int i = 0; i < jsonArray.size(); i++) {
            permission = new UserPermission();
            jsonObject = jsonArray.getJSONObject(i);
            permission.flag = jsonObject.getString("flag");
            permission.permissionString = jsonObject.getString("name");
            permission.mustCheck = jsonObject.getIntValue("value");
            datas.add(permission);
        }
        permissionLv.setDatas(1, datas);
        ImageUtils2.displayImageWithPlaceholder(userJson.getString("avatar"), friendHeadIv,
                R.drawable.avatar_default);
        nicknameTv.setText(userJson.getString("account_name"));
        // Gender 1 shows the male icon; every other value, including a missing key read as 0,
        // shows the female icon.
        genderIv.setImageResource(userJson.getIntValue("gender") == 1 ? R.drawable.user_man
                : R.drawable.user_female);
        // Age is the difference of calendar years only, so month and day are ignored: a birthday
        // late in the previous calendar year still shows 1. The JSON must carry a birthday.
        ageTv.setText(now.getYear() - userJson.getDate("birthday").getYear() + " 岁");
        heightTv.setText(userJson.getString("height") + " cm");
    }

    @Override
    public void onBackUserChoosePermissionListener(int[] flags) {
    }

    public void onClickRefuseBtn(View v) {
        // Role 2 refuses through checkClub with 0 and 0, and role 0 branches on the notice source.
        // Any other role sends nothing.
        if (CurrentUser.getRoleType() == 2) {
            AirhealthRequests.checkClub(this, msg.getServerId(), 0, 0, new SystemMessageFriendAcceptAnyCallback(this));
        }
        else if (CurrentUser.getRoleType() == 0) {
            /**
             * 获取通知来源ID
             */
            if (msg.getNoticeFromId() == 6) {
                // Source 6 goes through checkClub with arguments 1 and 0; other sources go through
                // checkUserRequest with decision 0 and no permission array.
                AirhealthRequests.checkClub(this, msg.getServerId(), 1, 0, new SystemMessageFriendRefuseCallback(this));
            } else {
                AirhealthRequests.checkUserRequest(this, 0, msg.getServerId(),
                        (int[]) null, new SystemMessageFriendAcceptCallback(this));
            }
        }
    }

    public void onClickAcceptBtn(View v) {
        if (msg.getNoticeType() == 6 || msg.getNoticeType() == 3){
            AirhealthRequests.checkClub(this, msg.getServerId(), 1, 1, new SystemMessageFriendAcceptWithFailCallback(this));
        }
        else {
            // This branch reads the role from AppPreferences rather than CurrentUser, as the
            // refuse handler does.
            if(AppPreferences.getInt("cur_role_type") == 2) {
                AirhealthRequests.checkClub(this, msg.getServerId(), 1, 1, new FriendInfoFinishCallback(this));
            }
            else{
                // Fixed five-entry array of ones sent with the acceptance.
                int[] permissions = {1,1,1,1,1};
                AirhealthRequests.checkUserRequest(this, 1, msg.getServerId(), permissions,
                        new FriendInfoFinishCallbackTwo(this));
            }

        }

    }
}
