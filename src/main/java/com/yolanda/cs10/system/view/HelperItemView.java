/*
 * An expandable help row that shows a question and its answer. Calling onClickItem or setState
 * changes `state`, and onDraw applies it: in STATE_SHRINK the answer is visible with the
 * helper_extend icon, and in any other state the answer is hidden with the helper_shrink icon. A
 * new row starts in STATE_EXTEND, so its answer starts hidden.
 */
package com.yolanda.cs10.system.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yolanda.cs10.R;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class HelperItemView extends LinearLayout {

	@ViewInject(id = R.id.questionTv)
	TextView questionTv;
	@ViewInject(id = R.id.answerTv)
	TextView answerTv;
	@ViewInject(id = R.id.questionIv)
	ImageView questionIv;
	
	/** 栏目处于收缩状态 */
	public static final int STATE_SHRINK = 0;
	/** 栏目处于扩展状态 */
	public static final int STATE_EXTEND = 1;
	
	/** 此栏目的位置 */
	public int position;
	/**
	 * Any value other than STATE_SHRINK is drawn the same way as STATE_EXTEND.
	 */
	public int state;
	
	public HelperItemView(Context context) {
		super(context);
		
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.sys_set_helperitem, this, true);
		FinalActivity.initInjectedView(this, view);
		state = STATE_EXTEND;
		// LinearLayout skips onDraw by default, and without this line state changes would never
		// reach the icon or the answer.
		setWillNotDraw(false);
	}
	
	public void initData(String question, String answer) {
		questionTv.setText(question);
		answerTv.setText(answer);
	}
	
	/** 点击栏目之后，反选扩展状态 */
	public void onClickItem() {
		if (state == STATE_SHRINK) {
			state = STATE_EXTEND;
		} else {
			state = STATE_SHRINK;
		}
		// postInvalidate works from any thread and makes onDraw apply the new state.
		postInvalidate();
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (state == STATE_SHRINK) {
			questionIv.setBackground(getResources().getDrawable(R.drawable.helper_extend));
			// Changing visibility inside onDraw triggers a further layout pass, which resizes the
			// row.
			answerTv.setVisibility(View.VISIBLE);
		} else {
			questionIv.setBackground(getResources().getDrawable(R.drawable.helper_shrink));
			answerTv.setVisibility(View.GONE);
		}
	}
	
	/** 变更状态 */
	public void setState(int state) {
		this.state = state;
		// requestLayout is asked for here as well, because the answer's visibility changes the
		// row's height.
		requestLayout();
		postInvalidate();
	}
}
