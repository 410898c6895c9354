/*
 * A task row that pairs a PlanRingView with a title and body text, inflated from health_work_item
 * through afinal's ViewInject annotations. isCheck mirrors the ring's state and is applied to the
 * ring again on draw when it is true.
 */
package com.yolanda.cs10.service.plan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yolanda.cs10.R;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class PlanItemWorkView extends FrameLayout {

	@ViewInject(id = R.id.healthRingView)
	private PlanRingView ringView;

	@ViewInject(id = R.id.workTitleTv)
	private TextView titleTv;

	@ViewInject(id = R.id.workInfoTv)
	private TextView infoTv;

	private boolean isCheck;

	/**
	 * These constructors neither inflate health_work_item nor run injection; only the one-argument
	 * constructor does.
	 */
	public PlanItemWorkView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PlanItemWorkView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public PlanItemWorkView(Context context) {
		super(context, null);
		LayoutInflater inflater = LayoutInflater.from(context);
		FinalActivity.initInjectedView(this, inflater.inflate(R.layout.health_work_item, this, true));
		// Lets this FrameLayout reach onDraw, which reapplies the checked state.
		setWillNotDraw(false);
		isCheck = false;
	}

	public void initWorkData(boolean isCheck) {
		this.isCheck = isCheck;
		ringView.initHealthData(this.isCheck);
		postInvalidate();
	}

	/**
	 * info needs at least two entries, the title then the body; isCheck is not stored here.
	 */
	public void initWorkData(String[] info, boolean isCheck) {
		ringView.initHealthData(isCheck);
		titleTv.setText(info[0]);
		infoTv.setText(info[1]);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Only a checked state is pushed to the ring again on each draw.
		if (isCheck) {
			ringView.initHealthData(isCheck);
		}

	}

	/**
	 * Same effect as initWorkData(boolean): it stores the state, updates the ring and requests a
	 * redraw.
	 */
	public void workItemClick(boolean isCheck) {
		this.isCheck = isCheck;
		ringView.initHealthData(this.isCheck);
		postInvalidate();
	}

}
