/*
 * Feeds a ListView with the messages of one chat conversation, reading each row straight from the
 * EMConversation by index. getView either builds a row through createItemView or reuses a recycled
 * one through the ChatViewHolder stored in its tag. It then shows a timestamp when needed and
 * hands the row to bindText, bindImage or bindVoice according to the message type. Sent image rows
 * start a background ImageSaveTask when no thumbnail is cached, and tapping an image opens a
 * large-image page. All voice rows share one playback state object, so only one voice message
 * plays at a time across the list.
 */
package com.yolanda.cs10.airhealth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.Direct;
import com.easemob.chat.FileMessageBody;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.util.PathUtil;
import com.yolanda.cs10.R;
import com.yolanda.cs10.airhealth.AirHealthState;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.common.CurrentUser;
import com.yolanda.cs10.model.User;
import com.yolanda.cs10.util.DateUtils;
import com.yolanda.cs10.util.ImageUtils2;
import com.yolanda.cs10.util.TextFormatUtil;
import com.yolanda.cs10.util.ThreadUtils;

import java.io.File;
import java.util.Date;

public class ChatAdapter extends BaseAdapter {
	
	private LayoutInflater	inflater;
	private Context 		context;
	private User 			selfUser;
	private User 			chatUser;
	/**
	 * Package-visible so that the click listeners and callbacks in this package can navigate with
	 * it.
	 */
	BaseFragment fragment;
	/**
	 * One instance is shared by every VoiceClickListener this adapter creates; it records which
	 * listener, if any, is playing.
	 */
	private AirHealthState playState;
	private EMConversation conversation;

	public ChatAdapter(BaseFragment fragment, EMConversation conversation, User chatUser) {
		this.context = fragment.getActivity();
		this.fragment = fragment;
		this.conversation = conversation;
		inflater = LayoutInflater.from(context);
		this.selfUser = CurrentUser.getLoginUser();
		this.chatUser = chatUser;
		playState = new AirHealthState();
		// The voice listeners use this activity to reach the audio system service.
		playState.base = fragment.getBaseActivity();
	}

	@Override
	public int getCount() {
		// The count is read live from the conversation on each call.
		return conversation.getMsgCount();	
	}
	
	/**
	 * Only called with a position above zero, because getView checks for position 0 first.
	 */
	private EMMessage previousMessage(int position) {
		return conversation.getMessage(position - 1);
	}
	
	/**
	 * Maps a local image path to its thumbnail in the SDK image folder by prefixing the file name
	 * with "th". For "a/b/c.jpg" the result is the image folder plus "/thc.jpg". A path with no
	 * slash uses the whole string as the name, because lastIndexOf returns -1.
	 */
	public static String thumbnailPath(String pth) {
		String msgId = pth.substring(pth.lastIndexOf("/") + 1, pth.length());
		return PathUtil.getInstance().getImagePath() + "/" + "th" + msgId;
	}
	
	private void bindText(ChatViewHolder holder, EMMessage message) {
		String content = ((TextMessageBody) message.getBody()).getMessage();
		content = TextFormatUtil.format(content);
		
		holder.contentText.setText(content);
	}
	
	private void bindVoice(ChatViewHolder holder, EMMessage message) {
		VoiceMessageBody vb = (VoiceMessageBody) message.getBody();
		// Shows the duration followed by a double quote, so a length of 5 reads as 5".
		holder.lengthText.setText(vb.getLength() + "\"");
		// A new listener is set on each bind because a recycled row would otherwise keep the
		// listener of its earlier message.
		holder.contentImage.setOnClickListener(new VoiceClickListener(message, holder.contentImage, holder.statusIcon, playState));
		// Only received voice messages use the unread dot. Both branches set it because a recycled
		// row may still carry the old state.
		if (message.direct == Direct.RECEIVE) {
			if (message.isListened()) {
				// 隐藏语音未听标志
				holder.statusIcon.setVisibility(View.GONE);
			} else {
				holder.statusIcon.setVisibility(View.VISIBLE);
			}
			if (message.status == EMMessage.Status.INPROGRESS) {
				((FileMessageBody) message.getBody()).setDownloadCallback(new EMCallBack() {
							
					public void onSuccess() {
					}

					public void onError(int code, String message) {
					}

					public void onProgress(final int progress, String status) {
					}
				});
			}
		}
	}
	
	private void bindImage(ChatViewHolder holder, EMMessage message) {
		ImageMessageBody imageBody = (ImageMessageBody) message.getBody();
		
		// The placeholder goes in first, because a recycled row may still show another message's
		// picture until the real one loads.
		holder.contentImage.setImageResource(R.drawable.chat_image_btn);
		String bigPicUrl;
		if (message.direct == Direct.RECEIVE) {
			bigPicUrl = imageBody.getRemoteUrl();
		} else {
			bigPicUrl = "file://" + imageBody.getLocalUrl();
		}
		
		if (message.direct == EMMessage.Direct.RECEIVE) {
			// 从网络读取图片
			String iconURL = imageBody.getThumbnailUrl();
			ImageUtils2.displayImage(iconURL, holder.contentImage);
		} else {
			// Sent images reuse a thumbnail cached on disk at thumbnailPath. If none exists,
			// ImageSaveTask scales the original off the main thread, shows it, and writes the
			// cache for later binds.
			String localPath = imageBody.getLocalUrl();
			String thum = thumbnailPath(localPath);
			if (new File(thum).exists()) {
				ImageUtils2.displayLocalImage(thum, holder.contentImage);
			} else {
				ThreadUtils.runInNewThread(new ImageSaveTask(this, localPath, holder, thum));
			}
		}
		holder.contentImage.setOnClickListener(new BigImageClickListener(this, bigPicUrl));
	}
	
	/**
	 * Inflates the layout for the message's type and direction, fills holder with its child views,
	 * and stores holder as the view's tag so getView can rebind a recycled row. Returns null for
	 * any type other than text, image or voice.
	 */
	public View createItemView(EMMessage message, ChatViewHolder holder) {
		View convertView = null;
		switch (message.getType()) {
		case TXT:
			if (message.direct == Direct.RECEIVE) {
				convertView = inflater.inflate(R.layout.chat_received_txt, null);
				holder.contentText = (TextView) convertView.findViewById(R.id.contentTv);
			} else {
				convertView = inflater.inflate(R.layout.chat_send_txt, null);
				holder.contentText = (TextView) convertView.findViewById(R.id.contentTv);
				holder.contentText.setTextColor(BaseApp.getThemeColor());
			}
			holder.headIcon = (ImageView) convertView.findViewById(R.id.headIv);
			holder.timeText = (TextView) convertView.findViewById(R.id.timeTv);
			holder.contentBg = convertView.findViewById(R.id.contentBg);
			holder.contentBg.setBackgroundColor(BaseApp.getThemeColor());
			convertView.setTag(holder);
			break;
			
		case IMAGE:
			if (message.direct == Direct.RECEIVE) {
				convertView = inflater.inflate(R.layout.chat_received_image, null);
			} else {
				convertView = inflater.inflate(R.layout.chat_send_image, null);
			}
			holder.headIcon = (ImageView) convertView.findViewById(R.id.headIv);
			holder.timeText = (TextView) convertView.findViewById(R.id.timeTv);
			holder.lengthText = (TextView) convertView.findViewById(R.id.progressTv);
			holder.contentImage = (ImageView) convertView.findViewById(R.id.contentIv);
			holder.contentBg = convertView.findViewById(R.id.contentBg);
			holder.contentBg.setBackgroundColor(BaseApp.getThemeColor());
			convertView.setTag(holder);
			break;
			
		case VOICE:
			if (message.direct == Direct.RECEIVE) {
				convertView = inflater.inflate(R.layout.chat_received_voice, null);
			} else {
				convertView = inflater.inflate(R.layout.chat_send_voice, null);
			}
			holder.headIcon = (ImageView) convertView.findViewById(R.id.headIv);
			holder.timeText = (TextView) convertView.findViewById(R.id.timeTv);
			holder.contentImage = (ImageView) convertView.findViewById(R.id.contentIv);
			holder.lengthText = (TextView) convertView.findViewById(R.id.lengthTv);
			holder.statusIcon = (ImageView) convertView.findViewById(R.id.statusIv);
			holder.timeText.setTextColor(BaseApp.getThemeColor());
			holder.contentBg = convertView.findViewById(R.id.contentBg);
			holder.contentBg.setBackgroundColor(BaseApp.getThemeColor());
			convertView.setTag(holder);
			break;

		default:
			// not supported
			return null;
		}
		// Avatars are set only here, when the row is created. A recycled row keeps its avatar,
		// which holds because each view type has a single direction and so a single user. Received
		// avatars are skipped when the chat user's role type is -1.
		if (message.direct == EMMessage.Direct.RECEIVE) {
			if (chatUser.getRoleType() != -1) {
				ImageUtils2.displayUserAvatar(chatUser, holder.headIcon);
			}
		} else {
			ImageUtils2.displayUserAvatar(selfUser, holder.headIcon);
		}
		
		if (holder != null) {
			holder.timeText.setTextColor(BaseApp.getThemeColor());
		}
		
		return convertView;
	}

	@Override
	public Object getItem(int position) {
		return messageAt(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		// Matches the seven values, 0 to 6, that getItemViewType returns.
		return 7;
	}

	@Override
	public int getItemViewType(int i) {
		// Sent and received rows of each kind get their own view type, so a recycled row always
		// has the matching layout. For example, a received image is 3, and every unsupported type
		// shares 6.
		int itemType;
		EMMessage message = messageAt(i);
		switch (message.getType()) {
		case TXT:
			itemType = message.direct == Direct.SEND ? 0 : 1;
			break;
		case IMAGE:
			itemType = message.direct == Direct.SEND ? 2 : 3;
			break;
		case VOICE:
			itemType = message.direct == Direct.SEND ? 4 : 5;
			break;
		default:
			itemType = 6;
		}
		return itemType;
	}
	
	private EMMessage messageAt(int i) {
		return conversation.getMessage(i);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChatViewHolder holder;
		EMMessage message = messageAt(position);

		if (convertView == null) {
			holder = new ChatViewHolder();
			convertView = createItemView(message, holder);
			if (convertView == null) {
				// Unsupported types get an empty View with no tag.
				return new View(context);
			}
		} else {
			// A recycled view with no tag is such an empty View, reused for another type-6 row, so
			// that row gets a fresh empty View again.
			holder = (ChatViewHolder) convertView.getTag();
			if (holder == null) {
				return new View(context);
			}
		}
		
		// 显示时间分隔
		if (position == 0 || Math.abs(message.getMsgTime() - previousMessage(position).getMsgTime()) >= 60000) {
			// Reached for the first row, or when a message is at least 60000 ms from the one
			// before it. For messages at 10:00:00 and 10:00:45 the gap is 45000 ms, so the second
			// hides its time.
			holder.timeText.setVisibility(View.VISIBLE);
			holder.timeText.setText(DateUtils.format2(new Date(message.getMsgTime()), "yyyy-MM-dd HH:mm:ss"));
		} else {
			holder.timeText.setVisibility(View.GONE);
		}

		switch (message.getType()) {
		case TXT:
			bindText(holder, message);
			break;
		case IMAGE:
			bindImage(holder, message);
			break;
		case VOICE:
			bindVoice(holder, message);
			break;
		default:
			break;
		}
		return convertView;
	}
}
