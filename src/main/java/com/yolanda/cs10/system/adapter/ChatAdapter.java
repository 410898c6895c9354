/*
 * Shows an Easemob chat conversation as a list, with a local greeting row at greetingPosition,
 * which is only ever set to 0. List positions are therefore offset by one from conversation
 * indexes. messageAt maps a position to a message and returns null for the greeting, and
 * getItemViewType, getView and the binders branch on that result and on message type and
 * direction. getView reuses or builds a row through createItemView, decides whether to show a
 * timestamp, and then fills in text or image content. Sent images use a cached thumbnail file, or
 * start a ThumbnailTask that creates one.
 */
package com.yolanda.cs10.system.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.util.PathUtil;
import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.common.CurrentUser;
import com.yolanda.cs10.util.DateUtils;
import com.yolanda.cs10.util.ImageUtils2;
import com.yolanda.cs10.util.ThreadUtils;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.model.User;

import java.io.File;
import java.util.Date;

public class ChatAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private Context context;//上下文环境
    private EMConversation conversation;
    private Bitmap bubbleBg;
    private int greetingPosition;//欢迎语位置
    private EMMessage greetingMessage;//欢迎语内容
    private User user;
    BaseFragment fragment;

    public ChatAdapter(BaseFragment fragment, EMConversation conversation) {
        this.context = fragment.getActivity();
        this.fragment = fragment;
        this.conversation = conversation;
        this.greetingPosition = 0;
        inflater = LayoutInflater.from(context);
        bubbleBg = BitmapFactory.decodeResource(context.getResources(), R.drawable.chat_received_bg);
        bubbleBg = ImageUtils2.tintKeepBlack(bubbleBg);
        user = CurrentUser.getLoginUser();
        // The greeting is a received text message that is never added to the conversation; getView
        // binds it whenever messageAt returns null.
        greetingMessage = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        greetingMessage.direct = EMMessage.Direct.RECEIVE;
        TextMessageBody textBody = new TextMessageBody("亲爱的云康宝用户，您在使用过程中有任何疑问或者建议都可以给我们留言哦，小宝如果不能及时给您回复的时候，还麻烦您耐心等候！");
        greetingMessage.addBody(textBody);
    }

    @Override
    public int getViewTypeCount() {
        // The six types are 0 sent text, 1 received text, 2 sent image, 3 received image, 4 the
        // greeting and 5 anything else, so getItemViewType must stay within 0 to 5.
        return 6;
    }

    @Override
    public int getItemViewType(int position) {
        EMMessage msg = messageAt(position);
        // The greeting gets its own type 4 even though it uses the received text layout, so
        // recycled greeting rows are handed back only for the greeting.
        if (msg == null) return 4;

        switch (msg.getType()) {

            case TXT:
                return msg.direct == EMMessage.Direct.SEND ? 0 : 1;
            case IMAGE:
                return msg.direct == EMMessage.Direct.SEND ? 2 : 3;
            default:
                return 5;
        }
    }

    /**
     * 取指定位置的前一条消息(跳过欢迎语)
     *
     * @param position 消息位置
     * @return 前一条消息
     */
    private EMMessage messageBefore(int position) {
        // With the greeting at 0, position 3 shows conversation message 2; index 2 becomes count
        // 1, which is the message shown at position 2. Position 1 would give count -1, and getView
        // avoids that case through isFirstMessage.
        int index = position - 1;
        int count = index >= greetingPosition ? (index - 1) : index;
        return conversation.getMessage(count);
    }

    /**
     * 图片的缩略图文件名加前缀th
     *
     * @param imgFileName 图片文件名
     * @return 缩略图文件名
     */
    public static String thumbnailPath(String imgFileName) {
        // Takes the text after the last slash as the file name. For example, "/a/b/img.jpg" gives
        // "img.jpg" and the result "<image dir>/thimg.jpg". A name with no slash is used whole,
        // because lastIndexOf returns -1.
        String startWith = imgFileName.substring(imgFileName.lastIndexOf("/") + 1, imgFileName.length());
        String parentPath = PathUtil.getInstance().getImagePath().getPath();
        String path = parentPath + "/" + "th" + startWith;
        return path;
    }

    private void bindTextMessage(ViewHolder holder, EMMessage message) {
        TextMessageBody textBody = (TextMessageBody) message.getBody();
        holder.contentTv.setText(textBody.getMessage());
        // Only sent rows load the user's avatar; received rows leave headIv untouched.
        if (message.direct == EMMessage.Direct.SEND) {
            ImageUtils2.displayUserAvatar(user, holder.headIv);
        }
    }


    private EMMessage messageAt(int position) {
        EMMessage msg = null;
        if (position == greetingPosition)
            msg = null;//欢迎语用null表示
        else {
            // Positions after the greeting shift down by one, so position 1 maps to conversation
            // index 0. Positions before the greeting map directly.
            int index = position > greetingPosition ? position - 1 : position;
            msg = conversation.getMessage(index);
        }
        return msg;
    }

    private void bindImageMessage(ViewHolder holder, EMMessage message) {
        ImageMessageBody imgMsgBody = (ImageMessageBody) message.getBody();
        // The placeholder is set first so that a recycled row does not keep showing the previous
        // message's picture while the new one loads.
        holder.contentIv.setImageResource(R.drawable.chat_image_btn);
        String realUrl = message.direct == EMMessage.Direct.RECEIVE ? imgMsgBody.getRemoteUrl() : "file://" + imgMsgBody.getLocalUrl();
        if (message.direct == EMMessage.Direct.RECEIVE) {
            ImageUtils2.displayImage(imgMsgBody.getThumbnailUrl(), holder.contentIv);
        } else {
            ImageUtils2.displayUserAvatar(user, holder.headIv);
            final String localUrl = imgMsgBody.getLocalUrl();
            final String thumbPath = thumbnailPath(localUrl);
            // A thumbnail saved by an earlier ThumbnailTask is reused. Otherwise one is decoded
            // off the main thread and also written to thumbPath for the next bind.
            if (new File(thumbPath).exists()) {
                ImageUtils2.displayLocalImage(thumbPath, holder.contentIv);//图片缩略图已存在
            } else {
                //创建缩略图
                ThreadUtils.runInNewThread(new ThumbnailTask(this, localUrl, holder, thumbPath));
            }
        }
        holder.contentIv.setOnClickListener(new BigImageClickListener(this, realUrl));
    }

    /**
     * 是否是conversation收到的第一条信息(跳过欢迎语)
     *
     * @param position 消息位置
     * @return 是否第一条
     */
    private boolean isFirstMessage(int position) {
        // True only for the row showing conversation index 0, which is position 1 when the
        // greeting is at 0.
        int firstIndex = position > greetingPosition ? position - 1 : position;
        return firstIndex == 0;
    }

    /**
     * 根据消息类型及收发类型创建显示View
     *
     * @param message 消息
     * @param holder  ViewHolder
     * @return 显示View
     */
    public View createItemView(EMMessage message, ViewHolder holder) {
        // Returns null for types other than text and image and leaves the holder empty; getView
        // turns that into a blank View.
        View convertView = null;
        if (message.getType() == EMMessage.Type.TXT) {
            if (message.direct == EMMessage.Direct.RECEIVE) {
                convertView = inflater.inflate(R.layout.chat_received_txt, null);
                holder.contentTv = (TextView) convertView.findViewById(R.id.contentTv);
            } else {
                convertView = inflater.inflate(R.layout.chat_send_txt, null);
                holder.contentTv = (TextView) convertView.findViewById(R.id.contentTv);
                // Sent text takes the theme color, and both text and image rows also color the
                // time label and content background with it.
                holder.contentTv.setTextColor(BaseApp.getThemeColor());
            }
            holder.headIv = (ImageView) convertView.findViewById(R.id.headIv);
            holder.timeTv = (TextView) convertView.findViewById(R.id.timeTv);
            holder.timeTv.setTextColor(BaseApp.getThemeColor());
            holder.contentBg = convertView.findViewById(R.id.contentBg);
            holder.contentBg.setBackgroundColor(BaseApp.getThemeColor());
            // The holder is stored as the tag so that getView can rebind a recycled row without
            // looking up its views again.
            convertView.setTag(holder);

        } else if (message.getType() == EMMessage.Type.IMAGE) {

            if (message.direct == EMMessage.Direct.RECEIVE) {
                convertView = inflater.inflate(R.layout.chat_received_image, null);
            } else {
                convertView = inflater.inflate(R.layout.chat_send_image, null);
            }
            holder.headIv = (ImageView) convertView.findViewById(R.id.headIv);
            holder.timeTv = (TextView) convertView.findViewById(R.id.timeTv);
            holder.contentIv = (ImageView) convertView.findViewById(R.id.contentIv);
            holder.progressTv = (TextView) convertView.findViewById(R.id.progressTv);
            holder.timeTv.setTextColor(BaseApp.getThemeColor());
            holder.contentBg = convertView.findViewById(R.id.contentBg);
            holder.contentBg.setBackgroundColor(BaseApp.getThemeColor());
            convertView.setTag(holder);
        }
        return convertView;
    }

    @Override
    public int getCount() {
        // One extra row for the greeting, so an empty conversation still shows one row.
        return conversation.getMsgCount() + 1;//加上欢迎语
    }

    @Override
    public Object getItem(int arg0) {
        return messageAt(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EMMessage message = messageAt(position);
        ViewHolder holder = null;
        if (message == null) {//欢迎语
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = createItemView(greetingMessage, holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            bindTextMessage(holder, greetingMessage);
        } else {
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = createItemView(message, holder);
                if (convertView == null) {
                    convertView = new View(context);//不支持的消息类型显示空View
                    return convertView;
                }
            } else {
                holder = (ViewHolder) convertView.getTag();
                // A recycled blank row of type 5 has no tag, so a new blank View is returned for
                // it as well.
                if (holder == null) {//复用的是空View
                    convertView = new View(context);
                    return convertView;
                }
            }
            // A time header shows on the first message and whenever the gap to the previous
            // message is at least 60 000 ms. For example, messages at 10:00:00 and 10:00:59 differ
            // by 59 000 ms, so the second one hides its time. The isFirstMessage check
            // short-circuits before messageBefore, which would ask for index -1 on the first
            // message.
            if (isFirstMessage(position) || Math.abs(message.getMsgTime() - messageBefore(position).getMsgTime()) >= 60 * 1000) {
                //显示时间
                holder.timeTv.setVisibility(View.VISIBLE);
                holder.timeTv.setText(DateUtils.format2(new Date(message.getMsgTime()), "yyyy-MM-dd HH:mm:ss"));
            } else {
                holder.timeTv.setVisibility(View.GONE);
            }

            if (message.getType() == EMMessage.Type.TXT) {
                bindTextMessage(holder, message);
            } else if (message.getType() == EMMessage.Type.IMAGE) {
                bindImageMessage(holder, message);
            }
        }

        return convertView;
    }
}
