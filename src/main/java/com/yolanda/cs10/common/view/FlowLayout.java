/*
 * Lays children out left to right, starting a new row when the next child plus its horizontal
 * margins would pass the width inside the padding. onMeasure runs this wrap to find the widest row
 * and the summed row heights. onLayout reruns it on the measured sizes, fills mAllViews and
 * mLineHeight, then places each row. Every child needs MarginLayoutParams, since both passes cast
 * to that type; generateLayoutParams supplies them for XML children.
 */
package com.yolanda.cs10.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {

	/**
	 * Rows from the last layout, rebuilt on each onLayout; mLineHeight holds the height of the row
	 * at the same index.
	 */
	private List<List<View>> mAllViews = new ArrayList<List<View>>(); 
	private List<Integer> mLineHeight = new ArrayList<Integer>();  

	public FlowLayout(Context context) {
		this(context, null);
	}

	public FlowLayout(Context context, AttributeSet attrs) {
		this(context, attrs,0);  
	}

	public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}   
	
	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new MarginLayoutParams(getContext(), attrs);  
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		mAllViews.clear();
		mLineHeight.clear();

		int width = getWidth();

		int lineWidth = 0;  
		int lineHeight = 0; 
		List<View> lineViews = new ArrayList<View>(); 
		int cCount = getChildCount(); 
		for (int i=0;i<cCount; i++) {
			View child = getChildAt(i);
			MarginLayoutParams lp = (MarginLayoutParams) child
					.getLayoutParams();
			int childWidth = child.getMeasuredWidth();
			int childHeight = child.getMeasuredHeight(); 
			// A child wider than the inner width breaks while the row is still empty, so an empty
			// row of height 0 is recorded first.
			if (childWidth + lineWidth +lp.leftMargin + lp.rightMargin > width - getPaddingLeft()-getPaddingRight()) {
				mLineHeight.add(lineHeight);
				mAllViews.add(lineViews); 
				lineWidth = 0;
				lineHeight = childHeight+lp.topMargin+lp.bottomMargin;
				lineViews = new ArrayList<View>();
			}
			lineWidth += childWidth + lp.leftMargin + lp.rightMargin;  
			lineHeight = Math.max(lineHeight, childHeight+lp.topMargin+lp.bottomMargin);
			lineViews.add(child);
		}
		// The loop never closes the last row, so it is added here.
		mLineHeight.add(lineHeight);  
		mAllViews.add(lineViews);
		int left = getPaddingLeft();
		int top = getPaddingTop();

		int lineNums = mAllViews.size();
		for(int i=0; i<lineNums;i++)
		{
			lineViews = mAllViews.get(i);
			lineHeight = mLineHeight.get(i);
			 
			for(int j=0;j<lineViews.size();j++)
			{
				View child = lineViews.get(j);
				// GONE children still counted in the row breaks, but here they are skipped without
				// moving left, so they leave no gap.
				if(child.getVisibility() ==View.GONE)
				{
					continue;
				}
				MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
				int lc = left +lp.leftMargin;
				int tc = top +lp.topMargin;
				int rc = lc +child.getMeasuredWidth(); 
				int bc =tc+child.getMeasuredHeight();
				child.layout(lc, tc, rc, bc);  
				left+=child.getMeasuredWidth()+lp.leftMargin+lp.rightMargin;
			}
			left = getPaddingLeft();
			top+= lineHeight;
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		 
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec); 
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		//计算自定义容器宽高
		int width =0;  
		int height =0; 
		int lineWidth = 0;
		int lineHeight = 0;
		
		//获得子View个数
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			//测量子View
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			//子View所占宽
			int childWidth = child.getMeasuredWidth()+lp.leftMargin+lp.rightMargin;  
			int childHeight = child.getMeasuredHeight() +lp.topMargin+lp.bottomMargin;  
			//换个新行
			if(lineWidth + childWidth > widthSize - getPaddingLeft() - getPaddingRight())
			{
				// Example with 100px inside the padding and three children each 40px wide and 20px
				// tall: the third child wraps, so width becomes 80, and the last-child step adds
				// its row for a height of 40.
				width = Math.max(width, lineWidth); 
				lineWidth = childWidth; 
				height += lineHeight;  
				lineHeight = childHeight; 
			}else
			{
				lineWidth+=childWidth; 
				lineHeight = Math.max(lineHeight, childHeight); 
			}
			
			if(i == childCount - 1)
			{
				width = Math.max(width, lineWidth);
				height += lineHeight; 
			}
		}
		// Unless the spec is EXACTLY, content size plus padding is used, even past an AT_MOST
		// limit. With no children this is just the padding.
		setMeasuredDimension(
				widthMode == MeasureSpec.EXACTLY ? widthSize 
				: width + getPaddingLeft() + getPaddingRight(), 
				heightMode == MeasureSpec.EXACTLY ? heightSize 
				: height+ getPaddingTop() + getPaddingBottom());
	}

}
