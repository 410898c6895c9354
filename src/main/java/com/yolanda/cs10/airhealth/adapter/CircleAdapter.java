/*
 * Lists circles in reusable CircleLevelItemView rows. Each new row gets the shared level listener
 * once, and every getView rebinds the row with its circle and position.
 */
package com.yolanda.cs10.airhealth.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.yolanda.cs10.airhealth.view.CircleLevelItemView;
import com.yolanda.cs10.model.Circle;

import java.util.List;

public class CircleAdapter extends BaseAdapter {
	
	public CircleAdapter(Context context, CircleLevelItemView.CircleLevelListener listener) {
		this.context = context;
		this.listener = listener;
	}

	/**
	 * Must be called before the list asks for a count, because getCount reads circles.size().
	 * Returns this for chaining.
	 */
	public CircleAdapter setCircles(List<Circle> circles) {
		this.circles = circles;
		return this;
	}

	Context context;
	
	/**
	 * Holds only the row most recently returned by getView.
	 */
	CircleLevelItemView itemView;
	
	List<Circle> circles;
	
	CircleLevelItemView.CircleLevelListener listener;

	@Override
	public int getCount() {
		return circles.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the Circle.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			itemView = new CircleLevelItemView(context);
			itemView.setItemClickListener(listener);
		} else {
			itemView = (CircleLevelItemView) convertView;
		}
		itemView.initData(circles.get(position), position);
		return itemView;
	}
	
}
