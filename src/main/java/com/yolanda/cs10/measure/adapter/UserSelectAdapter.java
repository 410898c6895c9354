/*
 * Builds one row per user, with avatar and name, for choosing who receives cached data; each
 * position is the index into the given list, and getItem returns that same User.
 */
package com.yolanda.cs10.measure.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.model.User;
import com.yolanda.cs10.util.ImageUtils2;

import java.util.List;

/**
 * 分配缓存数据时可选择的用户列表，位置与传入的用户列表一致。
 */
public class UserSelectAdapter extends BaseAdapter {

	private Context context;
	private List<User> users;

	public UserSelectAdapter(Context context, List<User> users) {
		this.context = context;
		this.users = users;
	}

	@Override
	public int getCount() {
		// A null list counts as empty; the list view then asks for no rows, so getItem and getView
		// are not reached.
		return users == null ? 0 : users.size();
	}

	@Override
	public Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// Reuses a recycled row when offered; otherwise inflates a new one.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.storage_user_item, parent, false);
		}
		User user = users.get(position);
		ImageView headIv = (ImageView) view.findViewById(R.id.storageUserHeadIv);
		TextView nameTv = (TextView) view.findViewById(R.id.storageUserNameTv);
		ImageUtils2.displayUserAvatar(user, headIv);
		nameTv.setText(user.getName());
		return view;
	}
}
