/*
 * Image view that animates in through show, and out through hidden or a tap on itself, using the
 * state_warn_show and state_warn_hidden animations. hasHidden records the last requested state, so
 * repeated calls in the same direction do nothing. The view becomes GONE only when the hide
 * animation ends.
 */
package com.yolanda.cs10.measure.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.yolanda.cs10.R;

public class StateWarnImage extends ImageView implements View.OnClickListener,
		Animation.AnimationListener {

	private Animation showAnim;
	private Animation hiddenAnim;
	/**
	 * Starts true, so the first show call runs.
	 */
	private boolean hasHidden = true;

	public StateWarnImage(Context context, AttributeSet attrs) {
		super(context, attrs);

		showAnim = AnimationUtils.loadAnimation(context, R.anim.state_warn_show);
		hiddenAnim = AnimationUtils.loadAnimation(context, R.anim.state_warn_hidden);

		// Only hiddenAnim gets this listener, so only the hide animation's end makes the view
		// GONE.
		hiddenAnim.setAnimationListener(this);

		setClickable(true);
		setOnClickListener(this);
	}

	public void hidden() {
		if (hasHidden)
			return;
		hasHidden = true;
		startAnimation(hiddenAnim);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		setVisibility(GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onClick(View v) {
		hidden();
	}

	public void show() {
		if (!hasHidden)
			return;
		hasHidden = false;
		// Visibility is set before the animation starts so the show animation can be seen.
		setVisibility(VISIBLE);
		startAnimation(showAnim);
	}

}
