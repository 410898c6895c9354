package com.yolanda.cs10.airhealth.view.topic;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;
import com.yolanda.cs10.R;
import com.yolanda.cs10.airhealth.TopicApi;
import com.yolanda.cs10.airhealth.fragment.ShowBigImageFragment;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.common.CurrentUser;
import com.yolanda.cs10.model.Reply;
import com.yolanda.cs10.model.Topic;
import com.yolanda.cs10.model.User;
import com.yolanda.cs10.util.DataAccess;
import com.yolanda.cs10.util.StringUtils;
import com.yolanda.cs10.util.ToastUtils;

/**
 * 底部回复框：回复话题、评论或评论下的回复，可带一张图片和表情。
 * initBottomReplyView binds it to the host fragment and the reply target; the send button posts the
 * reply through TopicApi.sendReply, and ReplySubmitCallback adds it to the topic and tells the
 * listener. An unsent reply stays in sparseArray under the target's key and is restored when the
 * same target is opened again.
 */
public class BottomReplyView extends LinearLayout implements EmojiconsFragment.OnEmojiconClickedListener,
        ReplyImageView.ReplyImageListener {

    EmojiconEditText inputEd;
    FrameLayout emojiconsFragment;
    ImageView photo;
    ReplyImageView imageParent;
    View progressWheel;
    ImageView emojiIv;
    ImageView photoIv;
    Button sendBtn;

    /**
     * Local path of the picked image; null when none is attached.
     */
    String filePath;
    /**
     * True once the attached image has been uploaded; replyImageUrl then holds its server path.
     */
    boolean upStatus;
    String replyImageUrl;

    SparseArray<Reply> sparseArray = new SparseArray<Reply>();
    int key;

    BaseFragment fragment;
    Topic curTopic;
    Reply curReply;
    int curPosition;
    ReplyEnum status;
    int replyIndex = -1;
    private boolean lastStatus;
    BottomReplyListener listener;

    public BottomReplyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.air_bottom_reply_view, this, true);
        inputEd = (EmojiconEditText) findViewById(R.id.replyInputEd);
        imageParent = (ReplyImageView) findViewById(R.id.replyImageView);
        photo = imageParent.replyIv;
        progressWheel = findViewById(R.id.replyImagePb);
        emojiIv = (ImageView) findViewById(R.id.replyEmojiIv);
        photoIv = (ImageView) findViewById(R.id.replyPhotoIv);
        sendBtn = (Button) findViewById(R.id.replySendBtn);

        imageParent.setListener(this);
        inputEd.setOnTouchListener(new ReplyEmojiHideListener(this));
        emojiIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickEmoji();
            }
        });
        photoIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickPhoto();
            }
        });
        sendBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickSend();
            }
        });
    }

    /**
     * Binds the bar to a reply target: the topic, the reply answered (for REPLY_COMMENT and
     * REPLY_REPLY), the topic's list position and the reply kind. A draft left for the same target
     * is put back into the input.
     */
    public void initBottomReplyView(BaseFragment fragment, Topic topic, Reply reply, int position, ReplyEnum status) {
        this.fragment = fragment;
        this.curTopic = topic;
        this.curReply = reply;
        this.curPosition = position;
        this.status = status;
        this.emojiconsFragment = fragment.getMainActivity().getEmojiconsFragment(this);
        if (isReplyToReply() && reply != null) {
            key = (int) reply.replyId;
            inputEd.setHint(getResources().getString(R.string.air_reply_to_hint, reply.name));
        } else {
            key = -(int) topic.topicId;
            inputEd.setHint(R.string.air_reply_topic_hint);
        }
        Reply draft = sparseArray.get(key);
        inputEd.setText(draft != null ? draft.content : "");
        if (inputEd.requestFocus()) {
            openInput();
        }
    }

    /**
     * The index of the answered comment in the topic's reply groups, as the detail list knows it.
     */
    public void initReplyIndex(int replyIndex) {
        this.replyIndex = replyIndex;
    }

    private boolean isReplyToReply() {
        return status == ReplyEnum.REPLY_COMMENT || status == ReplyEnum.REPLY_REPLY;
    }

    public Topic getCurTopic() {
        return curTopic;
    }

    public Reply getCurReply() {
        return curReply;
    }

    public int getCurPosition() {
        return curPosition;
    }

    public ReplyEnum getStatus() {
        return status;
    }

    /**
     * Whether the bar was open last time it was shown or hidden, so a screen coming back can open
     * it again with getCurTopic/getCurReply/getCurPosition/getStatus.
     */
    public boolean getLastStatus() {
        return lastStatus;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        lastStatus = visibility == View.VISIBLE;
    }

    public void setListener(BottomReplyListener listener) {
        this.listener = listener;
    }

    /**
     * Closes the bar with its keyboard and emoji panel.
     */
    public void dismissBottomView() {
        if (getVisibility() != View.VISIBLE) {
            return;
        }
        hideInput();
        if (emojiconsFragment != null) {
            emojiconsFragment.setVisibility(View.GONE);
        }
        setVisibility(View.GONE);
    }

    public void hideInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(inputEd.getWindowToken(), 0);
    }

    public void openInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(inputEd, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Shows the wheel over the attached image while it uploads.
     */
    public void setProgressWheel(boolean show) {
        progressWheel.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    void onClickEmoji() {
        if (emojiconsFragment == null) {
            return;
        }
        if (emojiconsFragment.getVisibility() == View.VISIBLE) {
            emojiconsFragment.setVisibility(View.GONE);
            openInput();
        } else {
            hideInput();
            emojiconsFragment.setVisibility(View.VISIBLE);
        }
    }

    void onClickPhoto() {
        hideInput();
        if (emojiconsFragment != null) {
            emojiconsFragment.setVisibility(View.GONE);
        }
        fragment.getMainActivity().selectPhoto(new ReplyImageUploader(this));
    }

    void onClickSend() {
        String content = inputEd.getText().toString();
        if (StringUtils.isBlank(content)) {
            ToastUtils.showToast(R.string.air_reply_content_empty);
            return;
        }
        // An attached image must finish uploading before the reply can carry it.
        if (filePath != null && !upStatus) {
            ToastUtils.showToast(R.string.air_reply_image_uploading);
            return;
        }
        Reply reply = new Reply();
        User user = CurrentUser.getLoginUser();
        // Without a login the reply shows under the public circle, a User of role type 2.
        if (user == null) {
            user = DataAccess.getPublicCircle();
        }
        reply.topicId = curTopic.topicId;
        reply.content = content;
        reply.userId = user.getServerId();
        reply.name = user.getName();
        reply.roleType = user.getRoleType();
        if (isReplyToReply() && curReply != null) {
            // A comment's replies hang under the comment: levelId is the comment's id.
            reply.levelId = curReply.levelId != 0 ? curReply.levelId : curReply.replyId;
            reply.replyToRelyId = curReply.replyId;
            reply.replyToUserId = curReply.userId;
            reply.replyToUserName = curReply.name;
        }
        if (upStatus) {
            reply.bigReplayImage = replyImageUrl;
            reply.replyImage = replyImageUrl;
        }
        TopicApi.sendReply(fragment, reply, isReplyToReply() ? status : ReplyEnum.REPLY_TOPIC, new ReplySubmitCallback(this, reply));
    }

    /**
     * Adds the sent reply to the short reply list shown under the topic in lists.
     */
    public void addSimpleReply(Reply reply) {
        curTopic.simpleReply.add(reply);
    }

    /**
     * Adds the sent reply to the topic's replies: a new comment at the end, or a reply under the
     * comment it answers.
     */
    public void addTopicReply(Reply reply) {
        curTopic.replyCount++;
        if (reply.levelId == 0) {
            curTopic.addGroupReply(reply);
            return;
        }
        int group = -1;
        if (replyIndex >= 0 && replyIndex < curTopic.getGroupCount()
                && curTopic.getGroupItem(replyIndex).replyId == reply.levelId) {
            group = replyIndex;
        } else {
            for (int i = 0; i < curTopic.getGroupCount(); i++) {
                if (curTopic.getGroupItem(i).replyId == reply.levelId) {
                    group = i;
                    break;
                }
            }
        }
        if (group >= 0) {
            curTopic.addChildReply(group, reply);
        }
    }

    /**
     * Drops the attached image (also called after a reply was sent).
     */
    public void onClickDeleteImage() {
        filePath = null;
        replyImageUrl = null;
        upStatus = false;
        setProgressWheel(false);
        imageParent.setVisibility(View.GONE);
    }

    @Override
    public void deleteImage() {
        onClickDeleteImage();
    }

    @Override
    public void preViewImage() {
        String url = "file://" + filePath;
        hideInput();
        fragment.turnTo(new ShowBigImageFragment().setRemoteUrl(url));
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        EmojiconsFragment.backspace(inputEd);
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        EmojiconsFragment.input(inputEd, emojicon);
    }

    /**
     * Told after a reply was sent, with the topic and its list position.
     */
    public interface BottomReplyListener {
        void onReplySuccess(Topic topic, int position);
    }
}
