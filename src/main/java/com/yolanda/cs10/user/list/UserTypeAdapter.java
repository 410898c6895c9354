/*
 * Adapter for the user group selector. It shows one icon, name and count per group and highlights
 * the selected entry in the theme color.
 */
package com.yolanda.cs10.user.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseApp;

/**
 * 组适配器
 */
public class UserTypeAdapter extends BaseAdapter {

	private Context context;

	/**
	 * The length of this array sets the row count, so typeNames and counts need at least as many
	 * entries.
	 */
	private int[] typeIcons = new int[] { R.drawable.user_group_first, R.drawable.user_group_second, R.drawable.user_group_fourth };

	private String[] typeNames = BaseApp.loadStringArray(R.array.new_user_types);

	/**
	 * Count per group, indexed by position; it must be set before rows are drawn.
	 */
	private int[] counts = null;
	private int selectedIndex = 0;

	public UserTypeAdapter(Context context, int[] counts) {
		super();
		this.context = context;
		this.counts = counts;
	}

	/**
	 * Neither setter refreshes the list, so the caller must call notifyDataSetChanged afterwards.
	 */
	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	public void setCounts(int[] counts) {
		this.counts = counts;
	}

	@Override
	public int getCount() {
		return typeIcons.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (position < typeIcons.length) {
			// A new row is inflated on every call and convertView is not reused, so text colors
			// start from the layout's defaults.
			convertView = LayoutInflater.from(context).inflate(R.layout.new_user_list_user_type, null);
			ImageView typeIcon = (ImageView) convertView.findViewById(R.id.typeIv);
			TextView nameText = (TextView) convertView.findViewById(R.id.nameTv);
			TextView countText = (TextView) convertView.findViewById(R.id.numbTv);
			// The selected row gets the theme color on its icon background and both texts; other
			// rows change only the icon background.
			if (position == selectedIndex) {
				typeIcon.setBackgroundColor(BaseApp.getThemeColor());
				nameText.setTextColor(BaseApp.getThemeColor());
				countText.setTextColor(BaseApp.getThemeColor());
			} else {
				typeIcon.setBackgroundColor(BaseApp.getColorRes(R.color.food_line));
			}
			typeIcon.setImageResource(typeIcons[position]);
			nameText.setText(typeNames[position]);
			// For example, a count of 4 is shown as "(4)".
			countText.setText("(" + counts[position] + ")");
		}
		return convertView;
	}

}
