/*
 * Lists color choices as IndividuationView rows and marks the one that matches the current theme
 * color. Each position's view is built once and cached, so its drawn state survives scrolling. A
 * caller moves the mark through setSelectedView, which resets the previous view to NO_DRAW.
 */
package com.yolanda.cs10.system.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.common.calc.ColorItem;
import com.yolanda.cs10.common.calc.ColorList;
import com.yolanda.cs10.system.view.IndividuationView;

import java.util.List;

public class ThemeAdapter extends BaseAdapter {

	private Context context;
	private List<ColorItem> colors;
	
	
	private IndividuationView selectedView;
	/**
	 * 视图缓存列表
	 */
	private View[] itemViews;
	
	/**
	 * 构造方法
	 */
	public ThemeAdapter(Context context, ColorList colors, ListView listView) {
		this.context = context;
		this.colors = colors.items;
		// The cache is sized from colors.items at construction and covers only that many
		// positions.
		this.itemViews = new View[getCount()];
	}

	public void setSelectedView(IndividuationView view){
		if (selectedView != null && selectedView != view){
			selectedView.setState(IndividuationView.NO_DRAW);
		}
		selectedView = view;
	}
	
	@Override
	public int getCount() {
		return colors.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = itemViews[position];
		
		if (view == null){
			ColorItem item = colors.get(position);
			IndividuationView individuationView = new IndividuationView(context);
			
			// The view for the current theme color starts as YES_DRAW and becomes selectedView, so
			// the first later selection can clear it. Colors are compared as plain ints.
			if (BaseApp.getThemeColor() == item.color){
				individuationView.initData(item, IndividuationView.YES_DRAW);
				selectedView = individuationView;
			}else{
				individuationView.initData(item, IndividuationView.NO_DRAW);
			}
			itemViews[position] = individuationView;
			view = individuationView;
		}
		return view;
	}

}
