/*
 * A row view that inflates the add-device layout into itself and binds its text view by annotation
 * injection.
 */
package com.yolanda.cs10.system.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yolanda.cs10.R;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class DeviceAddItemView extends LinearLayout {

	@ViewInject(id = R.id.tagTv)
	private TextView addDeviceTv;
	
	private View view;
	
	public DeviceAddItemView(Context context) {
		super(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		// Passing attachToRoot true makes the inflated layout a child of this LinearLayout, so
		// `view` is this view itself.
		view = inflater.inflate(R.layout.sys_set_additem, this, true);

		FinalActivity.initInjectedView(this, view);
	}
}
