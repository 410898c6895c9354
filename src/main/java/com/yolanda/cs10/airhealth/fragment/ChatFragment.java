/*
 * Runs a one-to-one chat screen with the user given through setToUser. The conversation comes from
 * EMChatManager by that user's chat id and is shown by ChatAdapter in the list. The input bar
 * switches between a text box, a press-to-record voice button and an emoji bar, and only one of
 * these is shown at a time. Text goes out through ChatHelper, and images are picked through the
 * main activity. setToUser must be called before the view is built, because getCaption,
 * initAdapter and getToChatId all read toUser.
 */
package com.yolanda.cs10.airhealth.fragment;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.util.VoiceRecorder;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;
import com.yolanda.cs10.R;
import com.yolanda.cs10.airhealth.adapter.ChatAdapter;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.common.photo.ImagePickOptions;
import com.yolanda.cs10.model.User;
import com.yolanda.cs10.util.ChatHelper;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 聊天
 */
public class ChatFragment extends BaseFragment implements EmojiconGridFragment.OnEmojiconClickedListener,
        EmojiconsFragment.OnEmojiconClickedListener {

    @ViewInject(id = R.id.chatListView) ListView chatListView;
    @ViewInject(id = R.id.inputBarLy) View inputBarLy;
    @ViewInject(id = R.id.inputEd) EditText inputEd;

    @ViewInject(id = R.id.bottomContainer) View bottomContainer;
    @ViewInject(id = R.id.sendBtn, click = "onSendClicked") Button sendBtn;
    @ViewInject(id = R.id.voiceBtn, click = "onVoiceBtnClick") ImageButton voiceBtn;
    @ViewInject(id = R.id.voiceCtrlBtn) Button voiceCtrlBtn;
    /**
     * Not injected from the layout: the bar comes from the main activity, in initData and again in
     * initBackData.
     */
    FrameLayout emojiBarLy;
    @ViewInject(id = R.id.emojiBtn, click = "onEmojiClick") ImageButton emojiBtn;
    @ViewInject(id = R.id.imageBtn, click = "onImageClicked") ImageButton imageBtn;

    ChatAdapter adapter;
    User toUser;

    /**
     * Fails if setToUser has not been called, since toUser would be null.
     */
    public String getToChatId() {
        return toUser.getChatId();
    }

    /**
     * Meant to hold one of the CHAT_TYPE_* values (1 to 4), set through setChatType.
     */
    int chatType; //聊天类型，管理员、专家、好友、圈子
    EMConversation conv;//会话信息
    long sessionId;
    private ImagePickOptions photoUploadTaskAdapter;


    public static final int CHAT_TYPE_ADMIN = 1;
    public static final int CHAT_TYPE_EXPERT = 2;
    public static final int CHAT_TYPE_FRIEND = 3;
    public static final int CHAT_TYPE_CIRCLE = 4;
    //voice rec
    @ViewInject(id = R.id.voiceHintTv) TextView voiceHintTv;
    @ViewInject(id = R.id.voiceRecordingHint) View voiceRecordingHint;
    @ViewInject(id = R.id.voiceRecordingIv) ImageView voiceRecordingIv;
    /**
     * Built in initData from recordingBmsRes, with the same length and order, so frame i is
     * resource i.
     */
    Drawable[] recordingBms;
    private int[] recordingBmsRes = {//
            R.drawable.chat_voice_recording_0,//
            R.drawable.chat_voice_recording_1,//
            R.drawable.chat_voice_recording_2,//
            R.drawable.chat_voice_recording_3,//
            R.drawable.chat_voice_recording_4,//
            R.drawable.chat_voice_recording_5,//
            R.drawable.chat_voice_recording_6};
    VoiceRecorder voiceRecorder;
    long downTime;


    @Override
    public int getResId() {
        return R.layout.chat_fragment;
    }

    @Override
    public String getCaption() {
        return toUser.getName();
    }

    @Override
    protected void initData() {
        //voice recorder
        voiceRecorder = new VoiceRecorder(new VoiceRecordHandler(this));
        // The recorder reports to a handler bound to this fragment, and all recording frames are
        // loaded up front so the animation does not read resources while recording.
        recordingBms = new Drawable[recordingBmsRes.length];
        for (int i = 0; i < recordingBmsRes.length; i++) {
            recordingBms[i] = getResources().getDrawable(recordingBmsRes[i]);
        }

        //chat view background
        chatListView.setOnTouchListener(new ChatTouchListener(this));
        //touch to record
        voiceCtrlBtn.setOnTouchListener(new VoiceRecordTouchListener(this));
        //input ed
        inputEd.setOnClickListener(new EmojiBarHideListener(this));
        // The listeners are built around this fragment so they can call back into its views.
        inputEd.addTextChangedListener(new InputTextWatcher(this));
        //emoji bar
        emojiBarLy = getMainActivity().getEmojiconsFragment(this);
        //img adapter
        photoUploadTaskAdapter = new ChatSyncTask(this);
    }

    @Override
    public void initThemeColor(int color) {
        inputBarLy.setBackgroundColor(color);
        sendBtn.setTextColor(color);
    }

    @Override
    protected void initAdapter() {
        // The conversation is keyed by the other user's chat id, the same id getToChatId and
        // sendText use.
        conv = EMChatManager.getInstance().getConversation(toUser.getChatId());
        // Only for a user whose role type is -1 and whose conversation is still empty: a fixed
        // greeting is added locally, marked as received, so the first visit shows it as coming
        // from the other side.
        if (toUser.getRoleType() == -1 && conv.getAllMsgCount() == 0) {//系统初始化消息
            EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
            message.direct = EMMessage.Direct.RECEIVE;
            TextMessageBody body = new TextMessageBody("亲爱的乐衡用户，您在使用过程中有任何疑问或者建议都可以给我们留言哦，小衡如果不能及时给您回复的时候，还麻烦您耐心等候！");
            message.addBody(body);
            conv.addMessage(message);
        }
        // The adapter reads messages from conv, so messages added to that conversation show after
        // the next refresh.
        adapter = new ChatAdapter(this, conv, toUser);
        chatListView.setAdapter(adapter);
    }

    public void loadList() {
        // Only refreshes the list from the conversation; it does not scroll.
        adapter.notifyDataSetChanged();
    }

    /**
     * The send button has two jobs. If the text box is hidden (voice mode), the first click only
     * brings back text input. Otherwise it sends the current text, clears the box and refreshes
     * the list.
     */
    public void onSendClicked(View v) {
        if (inputEd.getVisibility() == View.GONE) {
            inputEd.setVisibility(View.VISIBLE);
            voiceCtrlBtn.setVisibility(View.GONE);
            voiceBtn.setImageResource(R.drawable.chat_voice_btn);
        } else {
            String text = inputEd.getText().toString();
            ChatHelper.sendText(toUser.getChatId(), text);
            inputEd.getText().clear();
            loadList();
        }
    }

    /**
     * Toggles between text and voice input. Going to voice also hides the emoji bar and the
     * keyboard, and the button icon shows the mode a click would switch to.
     */
    public void onVoiceBtnClick(View v) {
        if (voiceCtrlBtn.getVisibility() == View.VISIBLE) {
            voiceCtrlBtn.setVisibility(View.GONE);
            inputEd.setVisibility(View.VISIBLE);
            inputEd.requestFocus();
            voiceBtn.setImageResource(R.drawable.chat_voice_btn);
        } else {
            voiceCtrlBtn.setVisibility(View.VISIBLE);
            inputEd.setVisibility(View.GONE);
            emojiBarLy.setVisibility(View.GONE);
            voiceBtn.setImageResource(R.drawable.chat_keyboard_btn);
            hideInput();
        }
    }

    void scrollToBottom() {
        // Selects the last row. On an empty list the count is 0, so this passes -1.
        chatListView.setSelection(chatListView.getCount() - 1);
    }

    //emoji bar
    @Override
    public void initBackData() {
        // Fetched again on return because the bar is bound to this fragment through
        // getEmojiconsFragment(this).
        emojiBarLy = getMainActivity().getEmojiconsFragment(this);
    }

    public void onEmojiClick(View v) {
        // Does nothing in voice mode. Otherwise it toggles the emoji bar and hides the soft
        // keyboard before showing it, so the two never overlap.
        if (inputEd.getVisibility() == View.VISIBLE) {
            if (emojiBarLy.getVisibility() == View.VISIBLE) {
                emojiBarLy.setVisibility(View.GONE);
            } else {
                hideInput();
                emojiBarLy.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        // The emoji bar's callbacks edit inputEd directly, both for deletion and for insertion.
        EmojiconsFragment.backspace(inputEd);
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        EmojiconsFragment.input(inputEd, emojicon);
    }

    /**
     * Both setters return this for chaining, e.g. new
     * ChatFragment().setToUser(u).setChatType(CHAT_TYPE_FRIEND).
     */
    public ChatFragment setToUser(User user) {
        this.toUser = user;
        return this;
    }

    public ChatFragment setChatType(int chatType) {
        this.chatType = chatType;
        return this;
    }


    public void onImageClicked(View v) {
        // Closes the keyboard and the emoji bar before opening the picker; the picked image is
        // handed to the ChatSyncTask built in initData.
        hideInput();
        emojiBarLy.setVisibility(View.GONE);
        getMainActivity().selectPhoto(photoUploadTaskAdapter);
    }

    /**
     * Builds the names "ee_" + i for i from getSum up to end minus one. For example, (1, 4) gives
     * ee_1, ee_2, ee_3, and end <= getSum gives an empty list.
     */
    public List<String> getExpressionRes(int getSum, int end) {
        List<String> emojiRes = new ArrayList<String>();
        for (int i = getSum; i < end; i++) {
            emojiRes.add("ee_" + i);
        }
        return emojiRes;
    }
}
