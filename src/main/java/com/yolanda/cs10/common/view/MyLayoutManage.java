/*
 * A LinearLayoutManager that sizes its RecyclerView to the width from the spec and to the summed
 * height of all items plus 60dp.
 */
package com.yolanda.cs10.common.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.yolanda.cs10.util.DensityUtil;

public class MyLayoutManage extends LinearLayoutManager {

	public MyLayoutManage(Context context) {
		super(context);
	}
	
	public MyLayoutManage(Context context,int orientation,boolean reverseLayout) {
		super(context,orientation, reverseLayout);
	}

	@Override
	public void onMeasure(RecyclerView.Recycler recycler,
						  RecyclerView.State state, int widthSpec, int heightSpec) {
		final int count = getItemCount();
		int height = 0;
		int width = View.getDefaultSize(0,widthSpec);
		
		// Every position is fetched and measured, so the cost grows with item count. Width is 0
		// when the width spec is UNSPECIFIED.
		for (int i = 0; i < count; i++) {
			View view = recycler.getViewForPosition(i);
			if (view != null) {
				measureChild(view, 0, 0);
				height = height + getDecoratedMeasuredHeight(view);
			}
		}
		
		setMeasuredDimension(width, height+DensityUtil.dpToPx(60));
	}
	

}
