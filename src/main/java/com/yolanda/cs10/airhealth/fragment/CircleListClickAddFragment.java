/*
 * Confirms joining a circle by choosing which permissions to share with it. checks runs parallel
 * to circle.permissions and starts from each permission's mustCheck flag. Taps on a row flip its
 * choice unless the permission's select flag is 1. Confirming is refused while any required
 * permission is unchecked, and otherwise the choices are saved with a join flag of 1. The circle
 * must be set through setCircle first.
 */
package com.yolanda.cs10.airhealth.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.airhealth.AirhealthRequests;
import com.yolanda.cs10.airhealth.adapter.PermissionAdapter;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.model.Circle;
import com.yolanda.cs10.model.UserPermission;
import com.yolanda.cs10.util.ImageUtils2;
import com.yolanda.cs10.util.ToastUtils;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 添加圈子
 */
public class CircleListClickAddFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    @ViewInject(id = R.id.circleHeadIv) ImageView circleHeadIv;
    @ViewInject(id = R.id.circleTypeIv) ImageView circleTypeIv;
    @ViewInject(id = R.id.circleNameTv) TextView circleNameTv;
    @ViewInject(id = R.id.detailButton, click = "onDetailBtnClick") Button detailBtn;
    @ViewInject(id = R.id.peopleNumberTv) TextView peopleNumberTv;
    @ViewInject(id = R.id.requestInforTv) TextView requestInfoTv;
    @ViewInject(id = R.id.permissionLv) ListView permissionLv;
    @ViewInject(id = R.id.sureButton, click = "sureBtnClick") Button sureBtn;
    @ViewInject(id = R.id.addCircleRequestLly) LinearLayout addCircleRequestLly;
    /**
     * One entry per item in circle.permissions, in the same order; entry i is whether permission i
     * is shared.
     */
    boolean[] checks;

    Circle circle;
    PermissionAdapter adapter;
    UserPermission data;

    @Override
    public String getCaption() {
        return BaseApp.getStringRes(R.string.air_health_circle_list);
    }

    @Override
    public int getResId() {
        return R.layout.airhealth_add_circle_add;
    }

    @Override
    public String getBackString() {
        // An empty string, so no text appears beside the back button.
        return "";
    }

    @Override
    public void initBackData() {
        // Only initBackData runs on return: checks keeps the choices, mustCheck the circle's flags.
        super.initBackData();
    }

    @Override
    protected void initData() {
        // With permission 1, the request section is hidden and the button shows the plain confirm
        // label instead of the send-request label.
        if (circle.permission == 1) {
            addCircleRequestLly.setVisibility(View.GONE);
            sureBtn.setText(R.string.air_health_remind_ok);
        } else {
            sureBtn.setText(R.string.air_sure_send);
        }
        ImageUtils2.displayImageWithPlaceholder(circle.getAvatar(), circleHeadIv, R.drawable.avatar_default);
        ImageUtils2.displayImageWithPlaceholder(circle.circleTypeUrl, circleTypeIv, R.drawable.circle_samll_image);
        circleNameTv.setText(circle.getName());
        peopleNumberTv.setText(circle.peopleNumber + "");
        requestInfoTv.setText(circle.addRequest);
        permissionLv.setOnItemClickListener(this);
        // Required permissions (mustCheck 1) start checked.
        checks = new boolean[circle.permissions.size()];
        for (int i = 0; i < circle.permissions.size(); i++) {
            checks[i] = circle.permissions.get(i).mustCheck == 1;
        }
        // The adapter gets this checks array, which onItemClick flips before notifyDataSetChanged.
        adapter = new PermissionAdapter(getActivity(), circle.getPermissions(),  checks, 0);
    }

    @Override
    protected void initListener() {
        // The adapter is attached here, after initData has created it.
        permissionLv.setAdapter(adapter);
    }

    public void onDetailBtnClick(View btn) {
        // If the detail screen is right behind this one, it goes back to it instead of loading a
        // new copy. Circle type 0 uses the plain detail load; other types load user-specific
        // detail with a callback.
        if(getLastFragment() instanceof CircleDetailFragment) {
            goBack();
        }else if(circle.getCircleType() == 0){
            AirhealthRequests.loadClubDetailView(this, circle.getServerId());
        }else{
            AirhealthRequests.loadClubDetailForUser(this, circle.getServerId(), new CircleDetailLoadCallback(this));

        }

    }

    public CircleListClickAddFragment setCircle(Circle circle) {
        this.circle = circle;
        return this;
    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position indexes the same list that checks mirrors. Rows whose select flag is 1 cannot
        // be toggled.
        UserPermission p=(UserPermission)circle.getPermissions().get(position);
        if(p.getSelectFlag()!= 1){
            checks[position] = !checks[position];
            adapter.notifyDataSetChanged();
        }

    }

    public void sureBtnClick(View btn){
        // Any required permission that is unchecked stops the save. For example, with checks
        // [false, true] and the first permission required, a toast names it and nothing is sent.
        for (int i = 0; i < circle.permissions.size(); i++) {
            UserPermission p=(UserPermission)circle.getPermissions().get(i);
            if(p.mustCheck == 1 && !checks[i]){
                ToastUtils.showToast("圈子要求你必须开放权限：" + p.permissionString + "否则无法加入圈子");
                return;
            }
        }
        // The 1 passed here marks the request as a join, sent together with the permission list
        // and the choices in checks.
        AirhealthRequests.saveJoinExitPermissionFlags(this,1,circle.getServerId(),circle.permissions,checks, new CircleAddResultCallback(this));
    }
}
