/*
 * Linear layout manager that sizes its RecyclerView from its content. onMeasure measures each
 * adapter item in turn, adds up their sizes along the orientation, and takes the cross size from
 * the first item. An EXACTLY spec replaces the computed size in its direction. The shared
 * mMeasuredDimension array carries each child's size from measureScrapChild back to onMeasure.
 */
package com.yolanda.cs10.airhealth.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.yolanda.cs10.util.DensityUtil;

public class FullyLineraLayoutManager extends LinearLayoutManager {
    /**
     * Width and height of the most recently measured child, margins included; one array is reused
     * for every item.
     */
    private int[] mMeasuredDimension = new int[2];


    public FullyLineraLayoutManager(Context context) {
        super(context);
    }


    public FullyLineraLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }


    /**
     * Writes the size of the view at the given adapter position, margins included, into measuredDimension.
     * An exception is printed and leaves the array as it was.
     */
    private void measureScrapChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] measuredDimension) {
        try {
            View view = recycler.getViewForPosition(position);
            if (view != null) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                // The manager's padding is taken from the available space, and the item's own
                // layout params choose the child spec.
                int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), params.width);
                int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), params.height);
                view.measure(childWidthSpec, childHeightSpec);
                measuredDimension[0] = view.getMeasuredWidth() + params.leftMargin + params.rightMargin;
                measuredDimension[1] = view.getMeasuredHeight() + params.bottomMargin+params.topMargin;
                // Hands the view back to the recycler once its size is read.
                recycler.recycleView(view);
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {

        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);

        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);

        int width = 0;
        int height = 0;
        // With no items both sizes stay 0 unless a spec is EXACTLY.
        for (int i = 0; i < state.getItemCount(); i++){
            measureScrapChild(recycler, i,
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    mMeasuredDimension);

            // Vertical example: three items each 50 px high, the first 300 px wide, measure 300 by
            // 150.
            if( getOrientation() == HORIZONTAL ) {
                width = width + mMeasuredDimension[0];
                if( i == 0 ){
                    height = mMeasuredDimension[1];
                }
            } else {
                height = height + mMeasuredDimension[1];
                if( i == 0 ){
                    width = mMeasuredDimension[0];
                }
            }
        }
        // EXACTLY falls through into the empty cases; AT_MOST and UNSPECIFIED keep the summed size
        // even when it exceeds the AT_MOST limit.
        switch (widthMode){
            case View.MeasureSpec.EXACTLY:
                width = widthSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }

        switch (heightMode){
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }
        setMeasuredDimension(width, height);

        // The parent measure runs after setMeasuredDimension, with the height spec replaced by
        // AT_MOST 80 dp.
        super.onMeasure(recycler, state, widthSpec, View.MeasureSpec.makeMeasureSpec(DensityUtil.dp2px(80.0F), View.MeasureSpec.AT_MOST));
    }
}
