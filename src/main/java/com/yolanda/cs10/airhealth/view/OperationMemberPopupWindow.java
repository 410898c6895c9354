/*
 * Shows a small popup of fixed text options next to a tapped list row. The constructor inflates
 * the popup layout, fills its ListView from the airhealth_pop string array through PopAdapter, and
 * sets a transparent background with outside touches and focus enabled. showChildDown measures
 * where the tapped row sits in the window. It then opens the popup either below the row or, with
 * another background and a taller height, shifted up over it. Callers reach the option list
 * through getListView to attach their own click handling.
 */
package com.yolanda.cs10.airhealth.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.util.DensityUtil;

public class OperationMemberPopupWindow extends PopupWindow {

	private View popLayout;
	private PopAdapter popAdapter;
	private ListView popList;

	public OperationMemberPopupWindow(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popView = inflater.inflate(R.layout.air_member_child_pop, null);
		popLayout = (View) popView.findViewById(R.id.popLy);
		popList = (ListView) popView.findViewById(R.id.popLv);
		setContentView(popView);
		setWidth(DensityUtil.dpToPx(130));
		setHeight(DensityUtil.dpToPx(170));
		popAdapter = new PopAdapter(this, context);
		popList.setAdapter(popAdapter);
		// PopupWindow needs a non-null background for outside touches to dismiss it, so a
		// transparent one is set instead of leaving it empty.
		setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		setOutsideTouchable(true);
		setFocusable(true);
	}

	public ListView getListView() {
		return popList;
	}

	public void showChildDown(View view, ListView listView) {

		// 被点击的条目在窗口中的纵坐标
		int[] outLocation = new int[2];
		// outLocation[0] -- X坐标
		// outLocation[1] -- Y坐标
		listView.getLocationInWindow(outLocation);
		// The row's top in window coordinates is the list's window y plus the row's top inside the
		// list; e.g. a list at y=300 with the row at top 200 gives 500.
		int deltY = outLocation[1] + view.getTop();

		// More than 180dp below the row means the 170dp popup fits underneath. It opens 90dp to
		// the right, and the negative y offset lifts it back over the row itself.
		if ((DensityUtil.screenHeight - deltY) > DensityUtil.dpToPx(180)) {
			// 下方空间足够，popWindow向下显示
			showAsDropDown(view, DensityUtil.dpToPx(90), -view.getHeight());
		} else {
			// 下方空间不足，popWindow向上显示
			popLayout.setBackgroundResource(R.drawable.air_health_pop_bg_down);
			setHeight(DensityUtil.dpToPx(190));
			// showAsDropDown anchors at the row's bottom edge, so moving up by the full 190dp
			// height lines the popup's bottom up with the row's bottom.
			showAsDropDown(view, DensityUtil.dpToPx(90), -DensityUtil.dpToPx(190));
		}
	}


	public static class PopAdapter extends BaseAdapter {

		final OperationMemberPopupWindow popupWindow;
		private Context mContext;
		private String[] items;

		public PopAdapter(OperationMemberPopupWindow window, Context context) {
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
			// getItem returns the position itself, not the option string.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows reuse the holder stored in the view tag, so the TextView lookup
			// happens only when a row is first inflated.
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
}
