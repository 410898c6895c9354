/*
 * Click handler that records one member's group and child position and asks the adapter to toggle
 * that member when clicked.
 */
package com.yolanda.cs10.airhealth.adapter;

import android.view.View;

class MemberChildClickListener2 implements View.OnClickListener {

	final MemberExpandableAdapter2 adapter;
	int groupPosition;
	int childPosition;

	public MemberChildClickListener2(MemberExpandableAdapter2 adapter, int groupPosition, int childPosition) {
		this.adapter = adapter;
		this.groupPosition = groupPosition;
		this.childPosition = childPosition;
	}

	@Override
	public void onClick(View v) {
		adapter.toggleMember(groupPosition, childPosition);
	}

}
