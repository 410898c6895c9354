/*
 * A row that pairs a PlanRingView check indicator with tip text, inflated from health_method_item
 * and wired through afinal's ViewInject annotations. isCheck mirrors the ring's state and is
 * applied to the ring again on draw when it is true.
 */
package com.yolanda.cs10.service.plan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yolanda.cs10.R;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class PlanItemMethodView extends FrameLayout {

	@ViewInject(id = R.id.l_healthItem)
	View l_healthItem;

	@ViewInject(id = R.id.healthRadioButton)
	PlanRingView healthButton;

	@ViewInject(id = R.id.healthItemInfotv)
	TextView infoTv;

	private boolean isCheck;

	public PlanItemMethodView(Context context) {
		super(context, null);
		LayoutInflater inflater = LayoutInflater.from(context);
		// Injection runs on the inflated layout so the annotated fields are set;
		// setWillNotDraw(false) lets a FrameLayout reach onDraw.
		FinalActivity.initInjectedView(this, inflater.inflate(R.layout.health_method_item, this, true));
		setWillNotDraw(false);
		isCheck = false;
	}

	/**
	 * Sets the ring and the text but leaves isCheck unchanged, so onDraw does not reapply this
	 * state.
	 */
	public void initData(String tips, boolean ischeck) {
		if (ischeck) {
			healthButton.initHealthData(true);

		} else {
			healthButton.initHealthData(false);
		}
		infoTv.setText(tips);

	}

	public void initData(boolean isCheck) {
		this.isCheck = isCheck;
		
		healthButton.initHealthData(this.isCheck);
		postInvalidate();

	}
	
	public void methodItemClick(boolean isCheck){
		this.isCheck=isCheck;
		healthButton.initHealthData(this.isCheck);
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Only a checked state is pushed to the ring again on each draw.
		if(isCheck){
			healthButton.initHealthData(isCheck);
		}

	}

}
