/*
 * Edits a push message. It shows the current time as the push time and offers a time dialog. It
 * loads a member list through a request whose callback delivers members to setData, and it shows
 * those members in a grid when the fragment is shown again. Tapping a member shows its name in a
 * toast.
 */
package com.yolanda.cs10.airhealth.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.airhealth.AirhealthRequests;
import com.yolanda.cs10.airhealth.adapter.RemindMemberAdapter;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.common.view.SwitchButton;
import com.yolanda.cs10.model.Member;
import com.yolanda.cs10.service.diary.view.DiaryEditText;
import com.yolanda.cs10.user.view.TimeDialog;
import com.yolanda.cs10.util.DateUtils;
import com.yolanda.cs10.util.ToastUtils;

import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class PushInfoFragment extends BaseFragment implements OnItemClickListener {

	@ViewInject(id = R.id.pushInfoEd)
	DiaryEditText pushInfoEd;
	@ViewInject(id = R.id.remindFy, click = "onChooseMemberClick")
	View remind;
	@ViewInject(id = R.id.pushTimeSb)
	SwitchButton pushTimeSb;
	@ViewInject(id = R.id.pushTimeTv, click = "onPushTimeClick")
	TextView pushTimeTv;
	@ViewInject(id = R.id.gv)
	GridView gv;
	//接收成员数据的对象
	private List<Member> data;
	private RemindMemberAdapter adapter;

	@Override
	public String getCaption() {
		return BaseApp.getResString(R.string.air_message_push);
	}

	@Override
	public int getResId() {
		return R.layout.air_push_fragment;
	}

	@Override
	public String getRightText() {
		return BaseApp.getResString(R.string.air_push_edit);
	}

	@Override
	public void initBackData() {
		// With null or empty data the grid stays as the layout defines it. Otherwise the adapter
		// is created once, and later returns only notify it.
		if (data != null && !data.isEmpty()) {
			gv.setVisibility(View.VISIBLE);
			if (adapter == null) {
				adapter = new RemindMemberAdapter(getActivity(), data);
				gv.setAdapter(adapter);
				gv.setOnItemClickListener(this);
			} else {
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	protected void initData() {
		// The initial label uses the current time; the dialog opened by onPushTimeClick starts
		// from the same clock.
		pushTimeTv.setText("推送时间:" + DateUtils.getTimeString());
	}

	public void onChooseMemberClick(View v) { //选择提醒人
		AirhealthRequests.loadMemberList(getBaseActivity(), new PushMemberCallback(this));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes data, the same list the adapter was built from.
		ToastUtils.showToast("名称是:" + data.get(position).getName());
	}

	public void onPushTimeClick() { //推送时间
		TimeDialog dialog = new TimeDialog(getActivity());
		dialog.initTimeData(DateUtils.getTimeValue());
		dialog.setTimeListener(new PushTimeListener(this));
		dialog.show();
	}

	public void setData(List<Member> data) {
		// Passes the current list and the incoming one to mergeMembers instead of reassigning the
		// field.
		AirhealthRequests.mergeMembers(this.data, data);
	}

}
