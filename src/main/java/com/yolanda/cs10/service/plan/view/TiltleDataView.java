/*
 * Frame layout that inflates a row of four title text views and colours each with the app theme
 * colour. Only the one-argument constructor exists. It injects the annotated fields before
 * building tvs, so initStyle sees them filled.
 */
package com.yolanda.cs10.service.plan.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseApp;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public  class TiltleDataView extends FrameLayout{
	@ViewInject(id= R.id.titleTime)TextView titleTime;
	@ViewInject(id= R.id.titleWeight)TextView titleWeight;
	@ViewInject(id= R.id.titlefat)TextView titlefat;
	@ViewInject(id= R.id.titlereport)TextView titlereport;
	
	private TextView tvs[]=null;
	
	public TiltleDataView(Context context) {
		super(context);
		View view =LayoutInflater.from(getContext()).inflate(R.layout.plan_fivedata_item, this, true);
		FinalActivity.initInjectedView(this, view);
        tvs = new TextView[] {
                titleTime, titleWeight, titlefat, titlereport 
        };
        // 初始化样式
        this.initStyle();
	}
	
	/**
	 * 初始化样式<br/>
	 */
	private void initStyle() {
	    // The theme colour is applied once, at construction.
	    for (int i = 0; i < tvs.length; i++) {
	        tvs[i].setTextColor(BaseApp.getThemeColor());
	    }
	}
	
}
