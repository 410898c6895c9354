/*
 * Shows the circle or expert named in a system message's JSON and lets the user accept or refuse
 * it with chosen permissions. setCircleOrExpert must run first. initData turns the JSON's purview
 * array into UserPermission rows for a PermissionListView, then fills the header from keys that
 * depend on the message type. Accept reads the current selections back from that list view and
 * sends them with the message's server id.
 */
package com.yolanda.cs10.airhealth.fragment;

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
import com.yolanda.cs10.model.SystemMsg;
import com.yolanda.cs10.model.UserPermission;
import com.yolanda.cs10.util.DensityUtil;
import com.yolanda.cs10.util.ImageUtils2;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class SystemMessageCircleOrExpertInfoFragment extends BaseFragment {

    @ViewInject(id = R.id.avatarIv)
    ImageView avatarIv;
    @ViewInject(id = R.id.clubTypeIv)
    ImageView clubTypeIv;
    @ViewInject(id = R.id.nameTv)
    TextView nameTv;
    @ViewInject(id = R.id.topicNumTv)
    TextView topicNumTv;
    @ViewInject(id = R.id.peopleNumTv)
    TextView peopleNumTv;
    @ViewInject(id = R.id.permissionTv)
    TextView permissionTv;
    @ViewInject(id = R.id.permissionLv)
    PermissionListView permissionLv;
    @ViewInject(id = R.id.refuseBtn, click = "onRefuseBtnClick")
    Button refuseBtn;
    @ViewInject(id = R.id.acceptBtn, click = "onAcceptBtnClick")
    Button acceptBtn;

    private List<UserPermission> permissions;

    /**
     * A value of 2 selects the expert caption, labels and count keys; any other value uses the
     * circle ones.
     */
    private int messageType;

    SystemMsg msg;

    private JSONObject circleOrExpertJso;

    @Override
    public String getCaption() {
        return BaseApp.getStringRes(messageType == 2 ? R.string.expert_information : R.string.circle_information);
    }

    @Override
    public int getResId() {
        return R.layout.airhealth_system_message_circle_or_expert_information;
    }


    public SystemMessageCircleOrExpertInfoFragment setCircleOrExpert(JSONObject circle, SystemMsg message, int messageType) {
        this.msg = message;
        this.circleOrExpertJso = circle;
        this.messageType = messageType;
        return this;
    }

    @Override
    protected void initData() {
        // Zero-height dividers between permission rows.
        permissionLv.setDividerHeight(DensityUtil.dpToPx(0.0F));
        permissions = new ArrayList<>();
        // The JSON must hold a purview array; each element supplies value, name, flag and
        // select_flag.
        JSONArray jsonArray = circleOrExpertJso.getJSONArray("purview");
        UserPermission permission;
        for (int i = 0; i < jsonArray.size(); i++) {
            permission = new UserPermission();
            permission.mustCheck = jsonArray.getJSONObject(i).getIntValue("value");
            permission.permissionString = jsonArray.getJSONObject(i).getString("name");
            permission.flag = jsonArray.getJSONObject(i).getString("flag");
            permission.setSelectFlag(jsonArray.getJSONObject(i).getIntValue("select_flag"));
            // A select_flag of 1 appends the required marker in parentheses to the shown name, so
            // a name "X" becomes "X(必选)".
            if(permission.getSelectFlag() == 1) {
                permission.setPermissionString(permission.getPermissionString() + "(" + "必选" + ")");
            }
            permissions.add(permission);
        }
        ImageUtils2.displayImageWithPlaceholder(circleOrExpertJso.getString("avatar"), avatarIv,
                R.drawable.avatar_default);
        ImageUtils2.displayImage(circleOrExpertJso.getString("category_ico"), clubTypeIv);
        nameTv.setText(circleOrExpertJso.getString("club_name"));
        // Expert messages read topic and fan counts; circle messages read club topic and member
        // counts from differently named keys.
        if (messageType == 2) {
            permissionTv.setText(R.string.air_health_system_message_friend_info_permission);
            topicNumTv.setText(circleOrExpertJso.getString("expert_topic_count"));
            peopleNumTv.setText(circleOrExpertJso.getString("fans_count"));
        } else {
            permissionTv.setText(R.string.air_health_set_open_permission_to_self_circle);
            topicNumTv.setText(circleOrExpertJso.getString("club_topic_count"));
            peopleNumTv.setText(circleOrExpertJso.getString("club_member_count"));
        }
        permissionLv.setDatas(0, permissions);
    }


    public void onAcceptBtnClick() {
        // Sends the flags the list view reports at tap time, with decision 1.
        int[] permissions = this.permissionLv.getPermission();
        AirhealthRequests.checkUser(this, msg.getServerId(), 1, permissions, new SystemMessageCircleAcceptCallback(this));
    }

    public void onRefuseBtnClick() {
        // Refusal sends decision 0 and no permission flags.
        AirhealthRequests.checkUser(this, msg.getServerId(), 0, null, new SystemMessageCircleRefuseCallback(this));
    }
}
