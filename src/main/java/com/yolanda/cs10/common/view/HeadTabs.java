/*
 * A tab strip that inflates top_tabs into itself and binds label strings to the TextViews inside
 * its tabsLy container. Each tab is tagged with its index. The selected tab gets theme-colored
 * text and a tinted bottom line; the others get commonTextColor. initView must run before
 * getCurTab or setCurTab, and a listener must be set before any tab change, since onClick calls it
 * with no null check.
 */
package com.yolanda.cs10.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.util.DensityUtil;

public class HeadTabs extends FrameLayout implements View.OnClickListener {
	TextView[] tvs;
	TextView curView;
	ViewGroup tabsLy;
	
	int commonTextColor;
	
	private TabsChangedListener listener;
	
	public HeadTabs(Context context, AttributeSet attrs) {
		super(context, attrs);
		setMinimumHeight(DensityUtil.dpToPx(36));
		tabsLy = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.top_tabs, this,true).findViewById(R.id.tabsLy);
	}
	
	public int getCurTab(){
		return (Integer)curView.getTag();
	}
	
	public void initView(String[] text){
		tvs = new TextView[text.length];
		// Hides children from index text.length - 1 up to, but not including, the last one. The
		// visible children are then gathered in order into tvs, one per label.
		for(int i=text.length-1;i<tabsLy.getChildCount()-1;i++){
			tabsLy.getChildAt(i).setVisibility(View.GONE);
		}
		int curIndex = 0;
		for(int i=0;i<tabsLy.getChildCount();i++){
			if(tabsLy.getChildAt(i).getVisibility() == View.VISIBLE){
				tvs[curIndex] = (TextView)tabsLy.getChildAt(i);
				curIndex++;
			}
		}
		for (int i = 0; i < tvs.length; i++) {
			tvs[i].setOnClickListener(this);
			tvs[i].setText(text[i]);
			tvs[i].setTag(i);
		}
		// A tab selected by an earlier call stays selected; the first call selects tab 0.
		if(curView  == null){
			curView = tvs[0];
		}
		setSelectedView(curView, true);
		commonTextColor =  getResources().getColor(R.color.food_navigation_text_color);
	}

	@Override
	public void onClick(View arg0) {
		// Clicking the current tab does nothing. Otherwise the old tab is restyled, the new one
		// highlighted and the listener given the new index.
		if(curView != arg0){
			TextView tv= (TextView)arg0;
			setSelectedView(curView, false);
			setSelectedView(tv, true);
			curView = tv;
			listener.onTabChanged((Integer)tv.getTag());
		}
	}
	
	/**
	 * Goes through onClick, so a change fires the listener and asking for the current tab is a
	 * no-op.
	 */
	public void setCurTab(int tab){
		onClick(tvs[tab]);
	}
	
	public void setListener(TabsChangedListener listener) {
		this.listener = listener;
	}
	
	public void setSelectedView(TextView tv, boolean isSelected) {
		// The left, top and right compound drawables are kept; only the bottom one is swapped for
		// the tinted line or removed.
		Drawable dr[] = tv.getCompoundDrawables();
		Drawable bottom = null;
		if (isSelected) {
			GradientDrawable gd = (GradientDrawable)getResources().getDrawable(R.drawable.food_navigation_selected_bottom);
			gd.setColor(BaseApp.getThemeColor());
			gd.setBounds(0, 0, gd.getMinimumWidth(), gd.getMinimumHeight());
			bottom = gd;
			tv.setTextColor(BaseApp.getThemeColor());
		} else {
			tv.setTextColor(commonTextColor);
		}
		tv.setCompoundDrawables(dr[0], dr[1], dr[2], bottom);
	}

	public interface TabsChangedListener {

		/**
		 * 切换标签.
		 *
		 * @param newIndex
		 *            切换标签索引
		 */
		void onTabChanged(int newIndex);

	}
	
}
