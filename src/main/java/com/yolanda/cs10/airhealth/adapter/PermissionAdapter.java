/*
 * Shows a list of UserPermission entries, each with a text label and a select image. In mode 0 the
 * image comes from checkedStates at the same index. In any other mode, entries with mustCheck 1
 * show a fixed image and all others show the unselected image.
 */
package com.yolanda.cs10.airhealth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.model.UserPermission;
import com.yolanda.cs10.util.DensityUtil;

import java.util.List;

/**
 * 权限adapter
 * 
 */
public class PermissionAdapter extends BaseAdapter {

	/**
	 * 上下文
	 */
	private Context context;
	/**
	 * Holds the caller's array by reference and indexes it by row position. In mode 0 it must be
	 * at least as long as the permissions list.
	 */
	private boolean[] checkedStates;
	private List<UserPermission> permissions;
	private int mode;// 0表示按勾选状态显示，否则显示必选状态
	
	public PermissionAdapter(Context context, List<UserPermission> permissions, boolean[] checkedStates, int mode) {
		this.context = context;
		this.permissions = permissions;
		this.checkedStates = checkedStates;
		this.mode = mode;
	}

	@Override
	public int getCount() {
		return permissions.size();
	}

	@Override
	public Object getItem(int position) {
		return permissions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		//复用view
		if (convertView == null) {
			// Inflated with no parent, so the 40dp full-width layout params are set here
			// explicitly.
			convertView = LayoutInflater.from(context).inflate(R.layout.airhealth_permission_item, null);
			int height = DensityUtil.dipToPx(40.0F);
			AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, height);
			convertView.setLayoutParams(layoutParams);
		}
		ImageView selectView = (ImageView) convertView.findViewById(R.id.selectIv);
		TextView permissionTv = (TextView) convertView.findViewById(R.id.permissionTv);
		UserPermission permission = permissions.get(position);
		permissionTv.setText(permission.permissionString);
		if(mode == 0){
			int selectResouresId = checkedStates[position] ? R.drawable.individuation_select_check:R.drawable.individuation_select_normal;
			selectView.setImageResource(selectResouresId);
		}else{
			//mode!=0
			if(permission.mustCheck == 1){
				//必选项
				selectView.setImageResource(R.drawable.system_message_friend_info_permission);
			}else{
				// In this mode entries that are not required always show the unselected image,
				// whatever checkedStates holds.
				int selectResouresId = R.drawable.individuation_select_normal;
				selectView.setImageResource(selectResouresId);
			}
		}
		return convertView;
	}

}
