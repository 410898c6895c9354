package com.yolanda.cs10.airhealth.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yolanda.cs10.R;

/**
 * One text row per entry of R.array.airhealth_pop. The array is read once, in the constructor.
 */
public class OperationMemberPopupWindow$PopAdapter extends BaseAdapter {

	final OperationMemberPopupWindow popupWindow;
	private Context mContext;
	private String[] items;

	public OperationMemberPopupWindow$PopAdapter(OperationMemberPopupWindow window, Context context) {
		popupWindow = window;
		mContext = context;
		items = mContext.getResources().getStringArray(R.array.airhealth_pop);
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the string, so callers map positions to the strings
		// themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled. A holder is created and tagged only when convertView is null, and
		// reused views carry it in their tag.
		OperationMemberPopViewHolder holder = null;
		if (convertView == null) {
			holder = new OperationMemberPopViewHolder(this);
			convertView = LayoutInflater.from(mContext).inflate(R.layout.air_member_child_pop_item, parent, false);
			holder.titleText = (TextView) convertView.findViewById(R.id.tx);
			convertView.setTag(holder);
		} else {
			holder = (OperationMemberPopViewHolder) convertView.getTag();
		}
		holder.titleText.setText(items[position]);
		return convertView;
	}
}
