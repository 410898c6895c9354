/*
 * A device list row. It inflates its layout, binds the injected views, clears the date and time
 * texts, and tints the icon background with the theme colour. initData then splits one string
 * across the date and time views.
 */
package com.yolanda.cs10.system.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseApp;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class DeviceItemView extends LinearLayout {
    
	@ViewInject(id = R.id.deviceTv)
	TextView deviceTv;
	@ViewInject(id = R.id.dateTv)
	TextView dateTv;
	@ViewInject(id = R.id.timeTv)
	TextView timeTv;
	
	@ViewInject(id = R.id.bindIcon)
	ImageView deviceImage;
	
	public DeviceItemView(Context context) {
		super(context);
		
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.sys_set_device_item, this, true);
		FinalActivity.initInjectedView(this, view);
		initStyle();
	}
	
	private void initStyle() {
		dateTv.setText("");
		timeTv.setText("");
		
		// The colour is the app's current theme colour, read once when the row is built.
		deviceImage.setBackgroundColor(BaseApp.getThemeColor());
	}

	public void initData(String txt) {
		// 需要把一段文字分成两行，现在使用" "来划分
		String[] words = txt.split("\\ ");
		
		// The text is split on single spaces, so "day time" fills both views; it needs at least
		// one space, or words[1] throws, and any words after the second are dropped.
		dateTv.setText(words[0]);
		timeTv.setText(words[1]);
	}
}
