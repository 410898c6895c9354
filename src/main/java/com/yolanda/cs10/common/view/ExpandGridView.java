/*
 * A GridView that measures its height against a huge AT_MOST limit, so it takes the full height of
 * all its rows.
 */
package com.yolanda.cs10.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class ExpandGridView extends GridView
{
 	public ExpandGridView(Context context, AttributeSet attrs)
	 {
	     super(context, attrs);
	 }
	

	public ExpandGridView(Context context)
	{
	   super(context);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
	    // Integer.MAX_VALUE >> 2 still fits in a MeasureSpec's size bits.
	    int expandSpec = MeasureSpec.makeMeasureSpec(
	            Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
	    super.onMeasure(widthMeasureSpec, expandSpec);
	}

}
