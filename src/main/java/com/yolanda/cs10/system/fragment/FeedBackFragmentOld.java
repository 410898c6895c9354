/*
 * Plain-text feedback form with a 500-character limit. A TextWatcher updates a "count/500" label
 * on every change and trims text typed past the limit. Send passes the trimmed text to
 * UserApi.sendFeedback with a FeedbackSuccessTask. Both back paths hide the soft keyboard when it
 * is active.
 */
package com.yolanda.cs10.system.fragment;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.user.UserApi;
import com.yolanda.cs10.util.DensityUtil;
import com.yolanda.cs10.util.ToastUtils;

import net.tsz.afinal.annotation.view.ViewInject;

/***
 * 反馈页面
 * 
 *
 */
public class FeedBackFragmentOld extends BaseFragment implements TextWatcher {

	@ViewInject(id = R.id.feedbackinfoEd)
	EditText feedbackEd;
	@ViewInject(click = "onClickSend", id = R.id.voiceBtn)
	Button sendBtn;
	@ViewInject(id = R.id.number)
	TextView numbertV;
	private int selectionEnd;
	private int selectionStart;
	/**
	 * Written in onTextChanged and read in afterTextChanged, which runs after it for the same
	 * edit.
	 */
	private CharSequence changedText;
	private int number = 0;
	private InputMethodManager imm;

	@Override
	public String getCaption() {
		return "反馈";
	}

	@Override
	public int getResId() {
		return R.layout.sys_set_feedback_old;
	}

	@Override
	protected void initData() {
		setEditTextAtr();
		imm = (InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE);
	}

	private void setEditTextAtr() {
		feedbackEd.setGravity(Gravity.TOP);
		feedbackEd.setSingleLine(false);
		feedbackEd.setHorizontallyScrolling(false);
	}

	@Override
	protected void initListener() {
		feedbackEd.addTextChangedListener(this);
	}

	/***
	 * 反馈的处理
	 * 
	 * @param v
	 */
	public void onClickSend(View v) {
		// 提交反馈
		UserApi.sendFeedback(this, feedbackEd.getText().toString().trim(), new FeedbackSuccessTask(this));
	}

	@Override
	public boolean goBack() {
		if (imm.isActive()) {
			hideInput();
		}
		return super.goBack();
	}
	
	@Override
	public void onBackClick() {
		if (imm.isActive()) {
			hideInput();
		}
		super.onBackClick();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		changedText = s;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The cursor positions are read before any trimming, because they tell where the new text
		// ended.
		number = s.length();
		selectionStart = feedbackEd.getSelectionStart();
		selectionEnd = feedbackEd.getSelectionEnd();
		// Over 500 characters, a toast is shown, the characters past 500 before the cursor are
		// deleted and the text is set again, with the cursor where the deletion ended.
		if (changedText.length() > 500) {
			ToastUtils.showToast("您输入的内容过多!");
			// Removes the excess just before the cursor. For example, pasting 5 characters at the
			// end of 500 gives number 505 and selectionStart 505, so cursor is 500 and delete(500,
			// 505) takes out the pasted text.
			int cursor = selectionStart - (number - 500);
			s.delete(cursor, selectionEnd);
			// After setText the selection is placed at cursor explicitly, and number is read again
			// so the label shows the trimmed length.
			feedbackEd.setText(s);
			number = s.length();
			feedbackEd.setSelection(cursor);
		}
		numbertV.setText(number + "/500");
	}

	
	/***
	 * 收起输入法
	 */
	@Override
	public void hideInput() {
		imm.hideSoftInputFromWindow(feedbackEd.getApplicationWindowToken(), 0);
	}
	
	@Override
	public void initThemeColor(int color) {
		((GradientDrawable) feedbackEd.getBackground()).setStroke(DensityUtil.dp2px(2.0F), color);
	}
	
}
