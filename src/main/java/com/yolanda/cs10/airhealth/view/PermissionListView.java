/*
 * Lists UserPermission entries and lets the user toggle them. Each entry's mustCheck field holds
 * the state, mirrored into a boolean array the adapter shares. setDatas must run before clicks or
 * getPermission, since both read datas.
 */
package com.yolanda.cs10.airhealth.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.yolanda.cs10.airhealth.adapter.PermissionAdapter;
import com.yolanda.cs10.model.UserPermission;

import java.util.List;

public class PermissionListView extends ListView implements AdapterView.OnItemClickListener {
	List<UserPermission> datas;
	PermissionAdapter adapter;
	private boolean[] checks;

	private int type;

	public PermissionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	UserPermission data;

	/**
	 * 得到权限，选中为1，未选中为0
	 */
	public int[] getPermission() {
		// Output index matches list index; mustCheck 1 gives 1 and any other value gives 0, e.g.
		// [1,0,2] becomes [1,0,0].
		int[] permission = new int[datas.size()];
		for (int i = 0; i < datas.size(); i++) {
			data = datas.get(i);
			if (data.mustCheck == 1) {
				permission[i] = 1;
			} else {
				permission[i] = 0;
			}
		}
		return permission;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only type 0 allows toggling; other types display read-only.
		if (type == 0)
		{
			data = datas.get(position);
			// Entries whose select flag is 1 stay locked in their current state.
			if (data.getSelectFlag() != 1) {
				if (data.mustCheck == 0) {
					data.mustCheck = 1;
					// checks must change with mustCheck because the adapter was given this same
					// array.
					checks[position] = true;
				} else {
					data.mustCheck = 0;
					checks[position] = false;
				}
				adapter.notifyDataSetChanged();
			}
		}
	}

	public void setDatas(int type, List<UserPermission> datas) {
		this.type = type;
		this.datas = datas;
		// The array is rebuilt on every call, so its length always matches the new list.
		checks = new boolean[datas.size()];
		for (int i = 0; i < datas.size(); i++) {
			checks[i] = datas.get(i).mustCheck == 1 ? true : false;
		}
		adapter = new PermissionAdapter(getContext(), datas, checks, this.type);
		setAdapter(adapter);
		setOnItemClickListener(this);
	}

}
