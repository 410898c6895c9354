/*
 * Shows a circle's permission list in one of two modes chosen by setIsCircleDetailSetting:
 * joining, with decline and join buttons, or managing, where the owner's left button dissolves the
 * circle. setPermissionList must run before initData, which reads both the list and the circle.
 * checks starts from each permission's mustCheck and is sent when joining; in managing mode the
 * list view's current permission is sent instead.
 */
package com.yolanda.cs10.airhealth.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.airhealth.AirhealthRequests;
import com.yolanda.cs10.airhealth.adapter.PermissionAdapter;
import com.yolanda.cs10.airhealth.view.PermissionListView;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.model.Circle;
import com.yolanda.cs10.model.UserPermission;
import com.yolanda.cs10.util.DialogFactory;

import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 圈子权限设置界面
 */
public class SelfCircleSettingFragment extends BaseFragment {
	List<UserPermission> permissionList;
	@ViewInject(id = R.id.settingTipTv)
	TextView settingTipTv;
	@ViewInject(id = R.id.permissionLv)
	PermissionListView permissionLv;
	@ViewInject(click = "onExitCircleBtnClick", id = R.id.exitCircleBtn)
	Button exitCircleBtn;
	private boolean flag;
	PermissionAdapter adapter;
	boolean[] checks;
	boolean isCircleMain;
	Circle circle;
	@ViewInject(click = "onSureBtnClick", id = R.id.sureBtn)
	Button sureBtn;

	@Override
	public String getCaption() {
		return BaseApp.getStringRes(R.string.self_circle_setting);
	}

	@Override
	public int getResId() {
		return R.layout.self_circle_setting;
	}

	@Override
	protected void initData() {
		// circle comes only from setPermissionList; a manage flag of 1 marks the owner.
		isCircleMain = circle.getManageFlag() == 1;
		if (flag) {
			// 立即加入和暂不加入按钮
			exitCircleBtn.setText(R.string.btn_no);
			sureBtn.setText(R.string.air_health_add_circle_add_button_add);
		} else {
			// 设置权限操作
			if (isCircleMain) {
				// 解除圈子
				exitCircleBtn.setText(R.string.issolution_self_circle);
			}
		}
		settingTipTv.setText(R.string.self_circle_setting_tip);
		// One flag per permission, true where mustCheck is 1; for example mustCheck values 1, 0
		// give true, false, and an empty list gives an empty array.
		checks = new boolean[permissionList.size()];
		for (int i = 0; i < permissionList.size(); i++) {
			checks[i] = permissionList.get(i).mustCheck == 1;
		}
		adapter = new PermissionAdapter(getActivity(), permissionList, checks, 0);
		permissionLv.setDatas(0, permissionList);
		permissionLv.setAdapter(adapter);
		permissionLv.setOnItemClickListener(new SelfCircleSettingItemClickListener(this));
	}

	public void onExitCircleBtnClick(View v) {
		// In join mode declining just navigates back; otherwise a confirmation dialog runs the
		// exit or dissolve callback.
		if (flag) {
			// 退出
			goBack();
		} else {
			DialogFactory.showCustomDialog(getActivity(), new SelfCircleSettingExitCallback(this));
		}
	}

	/**
	 * Join mode sends the checks array with action 1; managing mode sends the original list
	 * together with the list view's current selection.
	 */
	public void onSureBtnClick() {
		// 确定
		if (flag) {
			// 加入圈子
			AirhealthRequests.saveJoinExitPermissionFlags(this, 1, circle.getServerId(), circle.permissions, checks,
					new SelfCircleSettingJoinCallback(this));
		} else {
			// 权限设置
			AirhealthRequests.changePurview(this, circle.getServerId(), permissionList, permissionLv.getPermission(),
					"club", new SelfCircleSettingFinishCallback(this));
		}
	}

	/** 设置是否加入圈子 **/
	public SelfCircleSettingFragment setIsCircleDetailSetting(boolean flag) {
		this.flag = flag;
		return this;
	}

	public SelfCircleSettingFragment setPermissionList(List<UserPermission> permissionList, Circle circle) {
		this.permissionList = permissionList;
		this.circle = circle;
		return this;
	}
}
