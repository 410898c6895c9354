/*
 * Feedback chat screen built on an Easemob conversation with the "admin" account. On init it hides
 * the soft keyboard, gets the conversation unless setConv already supplied one, resets its unread
 * count, attaches a ChatAdapter and scrolls to the newest message. It also marks the stored
 * unread-feedback system message with status 2. Text messages go out through ChatHelper, and
 * images go through the main activity's photo picker using a SendFeedbackTask. loadList refreshes
 * the adapter and scrolls down after each send.
 */
package com.yolanda.cs10.system.fragment;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.common.photo.ImagePickOptions;
import com.yolanda.cs10.model.SystemMsg;
import com.yolanda.cs10.service.SystemMsgService;
import com.yolanda.cs10.system.adapter.ChatAdapter;
import com.yolanda.cs10.util.ChatHelper;
import com.yolanda.cs10.util.DataAccess;
import com.yolanda.cs10.util.ToastUtils;

import net.tsz.afinal.annotation.view.ViewInject;

/***
 * 反馈页面
 * 
 *
 */
public class FeedBackFragment extends BaseFragment {

	@ViewInject(id = R.id.chatListView)
	ListView chatListView;
	@ViewInject(click = "onSendClicked", id = R.id.voiceBtn)
	ImageButton sendBtn;
	@ViewInject(click = "onImageClicked", id = R.id.imageBtn)
	ImageButton imageBtn;
	@ViewInject(id = R.id.inputEd)
	EditText inputEd;
	@ViewInject(id = R.id.bottomContainer)
	View bottomContainer;
	@ViewInject(id = R.id.container)
	LinearLayout container;
	private InputMethodManager imm;
	/**
	 * May be set through setConv before initData runs; initData fetches the "admin" conversation
	 * only when this is still null.
	 */
	EMConversation conv;
	ChatAdapter adapter;
	private ImagePickOptions photoUploadTaskAdapter;
	long downTime;

	@Override
	public String getCaption() {
		return "反馈";
	}

	@Override
	public int getResId() {
		return R.layout.sys_set_feedback;
	}

	@Override
	protected void initData() {
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Touches on the chat list go to HideInputTouchListener, which is given this fragment.
		chatListView.setOnTouchListener(new HideInputTouchListener(this));
		imm = (InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		if (conv == null) {
			conv = EMChatManager.getInstance().getConversation(
					"admin");
		}
		conv.resetUnsetMsgCount();
		adapter = new ChatAdapter(this, conv);
		chatListView.setAdapter(adapter);
		scrollToBottom();
		SystemMsg msg = SystemMsgService
				.getMsgByTypeAndCode("chat", "unread_feedback");
		if (msg != null) {
			// Status 2 is written to the "chat"/"unread_feedback" message each time the screen
			// opens, when such a message exists.
			msg.setStatus(2);
			DataAccess.update2(msg);
		}
		photoUploadTaskAdapter = new SendFeedbackTask(this);
	}

	@Override
	public String getBackString() {
		// When opened with no previous fragment, the back label reads "服务".
		return lastFragment == null ? "服务" : lastFragment.getCaption();
	}

	@Override
	public void initBackData() {

	}

	@Override
	public boolean goBack() {
		if (imm.isActive()) {
			hideInput();
		}
		// Without a previous fragment there is nothing to pop, so the main activity switches to
		// tab 3 and the back press counts as handled.
		if (lastFragment == null) {
			getMainActivity().setTabIndex(3);
			return true;
		} else {
			return super.goBack();
		}
		
	}

	private void scrollToBottom() {
		// Selects the last row, so the newest message is shown.
		chatListView.setSelection(chatListView.getCount() - 1);
	}

	/***
	 * 收起输入法
	 */
	@Override
	public void hideInput() {
		imm.hideSoftInputFromWindow(inputEd.getApplicationWindowToken(), 0);
	}

	@Override
	public void initThemeColor(int color) {
		bottomContainer.setBackgroundColor(color);
	}

	public void onSendClicked(View v) {
		// Input is trimmed first, so text made only of whitespace is rejected with a toast and not
		// sent.
		String text = inputEd.getText().toString().trim();
		if (text.length() == 0) {
			ToastUtils.showToast("请输入非空白字符后发送!");
			return;
		}
		ChatHelper.sendText("admin", text);
		// The input is cleared only after sendText is called, and the list is then refreshed to
		// show the new message.
		inputEd.getText().clear();
		loadList();

	}

	public void loadList() {
		adapter.notifyDataSetChanged();
		scrollToBottom();
	}

	public void setConv(EMConversation conv) {
		this.conv = conv;
	}

	public void onImageClicked(View v) {
		hideInput();
		// The keyboard is hidden before the picker opens; the picked image goes to the
		// SendFeedbackTask created in initData.
		getMainActivity().selectPhoto(photoUploadTaskAdapter);
	}

}
