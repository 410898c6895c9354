/*
 * Keeps at most one swipe row open in UserListAdapter and records which position is open.
 */
package com.yolanda.cs10.user.list;

import android.view.View;

import com.yolanda.cs10.airhealth.view.SwipeItemView;
import com.yolanda.cs10.airhealth.view.SwipeItemView.OnSlideListener;

class UserListSlideListener implements OnSlideListener {

	final UserListAdapter adapter;

	UserListSlideListener(UserListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onSlide(View view, int status) {
		// Opening or moving a different row collapses the row that was open before.
		if (adapter.openedItem != null && adapter.openedItem != view) {
			adapter.openedItem.shrink();
		}
		UserListHolder holder = (UserListHolder) view.getTag();

		// Status 2 records this row as the open one.
		if (status == 2) {
			adapter.openedItem = (SwipeItemView) view;
			adapter.openedPosition = holder.position;
		}

		else if (status == 0 || status == 1) {
			// Statuses 0 and 1 clear openedPosition only if it points to this row, so closing a
			// row does not erase another row's open state.
			if (adapter.openedPosition == holder.position) {
				adapter.openedPosition = -1;
			}
		}

	}
}
