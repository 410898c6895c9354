/*
 * Builds a row of equal-width text tabs above a DividerLine indicator; the constructor inflates
 * the layout and binds the fields by annotation injection. init creates one TextView per title,
 * tags each with its index, and colors the selected tab with the theme color and the rest light
 * gray. Tapping another tab recolors every tab and snaps the indicator to it. resetOffsetView lets
 * outside code set the selection and move the indicator partway.
 */
package com.yolanda.cs10.airhealth.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseApp;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class DividerTabs extends LinearLayout implements View.OnClickListener {
	
	@ViewInject(id = R.id.tabParentLy)
	LinearLayout tabParentLy;
	@ViewInject(id = R.id.dividerLine)
	DividerLine dividerLine;
	
	Context mContext;
	
	int curIndex;
	String[] tabs;
	
	TextView[] tvs;
	
	public DividerTabs(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		View layoutView = LayoutInflater.from(context).inflate(R.layout.air_join_tab, this, true);
		FinalActivity.initInjectedView(this, layoutView);		
	}
	
	public void init(String[] tabs){
		this.tabs = tabs;
		tvs = new TextView[tabs.length];
		curIndex = 0;
		for (int i = 0; i < tabs.length; i++) {
			TextView tv = new TextView(mContext);
			// Width 0 with weight 1 gives each tab an equal share of the row.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
			params.gravity = Gravity.CENTER;
			tv.setLayoutParams(params);
			tv.setTextSize(16f);
			tv.setText(tabs[i]);
			tv.setGravity(Gravity.CENTER);
			// onClick reads this index back from the tag.
			tv.setTag(i);
			tv.setOnClickListener(this);
			if( i == curIndex){
				tv.setTextColor(BaseApp.getThemeColor());
			}else{
				tv.setTextColor(Color.LTGRAY);
			}
			tabParentLy.addView(tv);
			tvs[i] = tv;
		}
		
		dividerLine.init(tabs, BaseApp.getThemeColor(), curIndex);
	}

	@Override
	public void onClick(View v) {
		Integer index = (Integer) v.getTag();
		// Tapping the tab that is already selected does nothing.
		if(index != curIndex){
			curIndex = index;
			for (int i = 0; i < tvs.length; i++) {
				tvs[i].setTextColor(i == curIndex ? BaseApp.getThemeColor() : Color.LTGRAY);
			}
			dividerLine.setmCurrentIndex(curIndex);
		}
	}
	
	/**
	 * Unlike onClick, this always recolors the tabs, but the indicator moves only for a nonzero
	 * offset, since DividerLine.setOffset ignores zero.
	 */
	public void resetOffsetView(int index, float offset){
		curIndex = index;
		for (int i = 0; i < tvs.length; i++) {
			tvs[i].setTextColor(i == curIndex ? BaseApp.getThemeColor() : Color.LTGRAY);
		}
		dividerLine.setOffset(curIndex, offset);
	}
}
