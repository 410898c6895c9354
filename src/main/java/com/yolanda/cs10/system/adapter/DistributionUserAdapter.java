/*
 * A list adapter showing users with avatar and name, the selected ones in the theme colour and the
 * rest dark grey. Selection flags live in an array parallel to the users. A tap goes through
 * UserClickListener to onItemClick, which only passes the position on, so changing the selection
 * and refreshing is up to the listener.
 */
package com.yolanda.cs10.system.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.model.User;
import com.yolanda.cs10.util.ImageUtils2;

import java.util.List;

/**
 * 接收分配数据的用户列表。selected[i] marks users.get(i); the chosen user's name is shown in the
 * theme colour.
 */
public class DistributionUserAdapter extends BaseAdapter {

	private Context context;
	private List<User> users;
	private boolean[] selected;
	private OnUserSelectListener listener;

	public DistributionUserAdapter(Context context, List<User> users, boolean[] selected) {
		this.context = context;
		this.users = users;
		// The array is kept as given and must be at least as long as the user list.
		this.selected = selected;
	}

	public void setOnUserSelectListener(OnUserSelectListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return users.size();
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
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.distribution_user_item, parent, false);
		}
		User user = users.get(position);
		ImageView headIv = (ImageView) view.findViewById(R.id.distributionHeadIv);
		TextView nameTv = (TextView) view.findViewById(R.id.distributionNameTv);
		ImageUtils2.displayUserAvatar(user, headIv);
		nameTv.setText(user.getName());
		// The colour is read from the flags on each bind, so the list must be refreshed after they
		// change.
		nameTv.setTextColor(selected[position] ? BaseApp.getThemeColor() : 0xFF333333);
		// A new listener on each bind, so a recycled row reports its current position.
		view.setOnClickListener(new UserClickListener(this, position));
		return view;
	}

	/**
	 * 点击某个用户
	 */
	void onItemClick(int position) {
		if (listener != null) {
			listener.onUserSelected(position);
		}
	}

	/**
	 * 选择用户的监听
	 */
	public interface OnUserSelectListener {
		void onUserSelected(int position);
	}
}
