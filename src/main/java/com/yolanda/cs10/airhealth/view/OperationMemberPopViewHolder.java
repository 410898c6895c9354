package com.yolanda.cs10.airhealth.view;

import android.widget.TextView;

/**
 * Caches the text of one row of the member operation popup in the row's tag.
 */
class OperationMemberPopViewHolder {

	final OperationMemberPopupWindow.PopAdapter adapter;

	TextView titleText;

	OperationMemberPopViewHolder(OperationMemberPopupWindow.PopAdapter adapter) {
		this.adapter = adapter;
	}
}
