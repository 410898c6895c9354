/*
 * Drives the topic detail list. Row 0 shows the topic itself: its title, evaluate bar and praise
 * line. Each later row shows one top-level reply with its sub-replies. getView inflates a row once
 * per view type, caches its views in a holder, and rebinds on every call with fresh click
 * listeners that capture the current index and holder. The listener classes call back into the
 * package-private fields and methods here, and several change the shared topic or replies before
 * asking for a rebind.
 */
package com.yolanda.cs10.airhealth.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.airhealth.AirhealthRequests;
import com.yolanda.cs10.airhealth.view.topic.TopicDetailTitleView;
import com.yolanda.cs10.airhealth.view.topic.TopicEvaluateView;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.common.CurrentUser;
import com.yolanda.cs10.common.view.XRTextView;
import com.yolanda.cs10.model.Circle;
import com.yolanda.cs10.model.Reply;
import com.yolanda.cs10.model.Topic;
import com.yolanda.cs10.model.User;
import com.yolanda.cs10.util.DataAccess;
import com.yolanda.cs10.util.DateUtils;
import com.yolanda.cs10.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 主题详情
 */
public class TopicDetailAdapter extends BaseAdapter {

    /**
     * These are the view types for getItemViewType. Keeping them distinct stops ListView from
     * handing a reply row's view to the topic row, or the reverse.
     */
    private static final int TYPE_TOPIC = 0;
    private static final int TYPE_REPLY = 1;

    /**
     * Shared by the whole adapter, not kept per row: when false the praise line lists at most 15
     * names; ToggleExpandClickListener flips it.
     */
    boolean praiseExpanded = false;

    Topic topic;
    /**
     * Alias of topic.subReply, reassigned together with it in setTopic; list positions are one
     * higher than indices here because row 0 is the topic.
     */
    List<Reply> replies;
    BaseFragment fragmentHost;
    private Context context;
    ReplyActionListener replyListener;
    private Circle circle;
    boolean needShowInCircle;

    public TopicDetailAdapter(BaseFragment fragment, Topic topic, ReplyActionListener replyListener) {
        this.context = fragment.getBaseActivity();
        this.topic = topic;
        this.replies = topic.subReply;
        this.fragmentHost = fragment;
        this.replyListener = replyListener;
    }

    private View inflateView(ViewGroup parent, int layoutRes) {
        return LayoutInflater.from(this.context).inflate(layoutRes, parent, false);
    }

    /**
     * Fills a reply row from the reply at this index into replies: the name with a trailing colon
     * in the theme colour, the relative creation time, then the content and its image if it has
     * one.
     */
    private void bindReply(ReplyViewHolder holder, int position) {
        Reply reply = replies.get(position);
        holder.nameView.setText(reply.name + ":");
        holder.nameView.setTextColor(BaseApp.getThemeColor());

        holder.timeView.setText(DateUtils.relativeTime(reply.createdTime));
        // A recycled holder may still show another reply, so the rich text is cleared before
        // appending.
        holder.contentView.clear();
        holder.contentView.appendText(reply.content, new ReplyCommentClickListener(this, reply, position));
        if (!StringUtils.isBlank(reply.bigReplayImage)) {
            holder.contentView.appendBigImage(reply.bigReplayImage, new ReplyBigImageClickListener(this, reply));
        }
        holder.contentView.endLine();
        holder.contentView.doMeasure();

        holder.container.setOnClickListener(new ReplyUserHeadClickListener(this, reply));
    }

    private void bindTitleCallbacks(TopicViewHolder2 holder) {
        holder.detailView.setDetailsCallBack(new TopicTitleListener(this));
    }

    /**
     * 显示更多回复
     */
    private void updateShowMoreText(boolean isExpand, TextView showMore) {
        // Sets the show-more label and its trailing icon: the expanded state uses the shrink text
        // and icon, the collapsed state the expand text and icon.
        int showMoreResId;
        int showMoreDrawableResId;
        if (isExpand) {
            showMoreResId = R.string.air_topic_detail_show_part_reply;
            showMoreDrawableResId = R.drawable.air_topic_reply_shrink;
        } else {
            showMoreResId = R.string.air_topic_detail_show_more_reply;
            showMoreDrawableResId = R.drawable.air_member_expand;
        }
        showMore.setText(BaseApp.getStringRes(showMoreResId));
        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), showMoreDrawableResId);
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bmp);
        // setCompoundDrawablesRelative draws a drawable at its current bounds, so the icon would
        // not appear unless they are set to the bitmap size.
        drawable.setBounds(0, 0, bmp.getWidth(), bmp.getHeight());

        showMore.setCompoundDrawablesRelative(null, null, drawable, null);
    }

    /**
     * Writes the sub-replies of the reply at this index into the second rich text view, showing at
     * most 4 while collapsed. For example, 6 sub-replies show 4 with the label visible, and once
     * showAll is set all 6 appear. With 3, all show and the label stays hidden; with none, the
     * view and the label are both hidden.
     */
    final void bindSubReplies(ReplyViewHolder holder, int position) {
        Reply reply = replies.get(position);
        List<Reply> subReplies = reply.subReply;
        int len = subReplies.size();
        if (len > 0) {
            holder.subRepliesView.setVisibility(View.VISIBLE);
            holder.subRepliesView.clear();
            updateShowMoreText(reply.showAll, holder.showMoreText);
            // The label depends only on there being more than 4 sub-replies, so an expanded list
            // of 6 keeps the label, now with its expanded text.
            holder.showMoreText.setVisibility(len > 4 ? View.VISIBLE : View.GONE);
            int count = !reply.showAll ? (len > 4 ? 4 : len) : len;
            for (int i = 0; i < count; i++) {
                Reply subReply = subReplies.get(i);
                holder.subRepliesView.appendHighlightedText(subReply.name, new ReplyUserNameClickListener(this, subReply));
                // Each line reads: author, 回复, addressee, colon, content. The two names are
                // highlighted spans that open profiles, and the content span starts a reply.
                holder.subRepliesView.appendText("回复");
                holder.subRepliesView.appendHighlightedText(subReply.replyToUserName, new ReplyToUserClickListener(this, subReply));
                holder.subRepliesView.appendText(":");
                holder.subRepliesView.appendText(subReply.content, new SubReplyClickListener(this, subReply, position));
                holder.subRepliesView.endLine();
                if (!StringUtils.isBlank(subReply.bigReplayImage)) {
                    holder.subRepliesView.appendBigImage(subReply.bigReplayImage, new ReplyImageClickListener(this, subReply));
                }
                holder.subRepliesView.endLine();
            }

            holder.subRepliesView.doMeasure();
        } else {
            holder.subRepliesView.setVisibility(View.GONE);
            holder.showMoreText.setVisibility(View.GONE);
        }
    }

    private void bindEvaluateCallbacks(TopicViewHolder2 holder) {
        // A new EvaluateCallback per bind captures this holder, so collect and praise taps redraw
        // the views that currently show the topic.
        EvaluateCallback callback = new EvaluateCallback(this, holder);
        holder.evaluateView.setTopicEvaluate(callback);
    }

    /**
     * 识别赞，增加或删除
     */
    void updatePraiseUsers(Topic topic) {
        // Brings praiseUser in line with topic.isPraise, which callers must flip first. When
        // unpraised, it removes the first entry whose id matches the logged-in user, or the public
        // circle if no one is logged in. When praised, it inserts at the front either the
        // logged-in user or a new User built from the public circle with role type 2.
        if (topic.praiseUser == null) {
            topic.praiseUser = new ArrayList<User>();
        }

        if (!topic.isPraise) {
            for (int i = 0; i < topic.praiseUser.size(); i++) {
                User tu = topic.praiseUser.get(i);
                if (CurrentUser.getLoginUser() == null && tu.getServerId() == DataAccess.getPublicCircle().getServerId()) {
                    topic.praiseUser.remove(i);
                    break;
                }
                if (CurrentUser.getLoginUser() != null && tu.getServerId() == CurrentUser.getLoginUser().getServerId()) {
                    topic.praiseUser.remove(i);
                    break;
                }
            }
        } else {
            User user = CurrentUser.getLoginUser();
            if (user == null) {
                user = new User();
                Circle publicCircle = DataAccess.getPublicCircle();
                user.setServerId(publicCircle.getServerId());
                user.setName(publicCircle.getName());
                user.setRoleType(2);
            }
            user.setName(user.getName());
            topic.praiseUser.add(0, user);
        }
    }

    /**
     * 点赞列表，或完全展开
     */
    final int getPraiseDisplayCount(Topic topic) {
        // Caps the praise line's names at 15 while collapsed. A praiseCount of 20 gives 15
        // collapsed and 20 expanded, and 9 gives 9 either way. bindPraiseUsers then takes the
        // smaller of this and the list size.
        int praiseCount = topic.praiseCount;
        if (!praiseExpanded && praiseCount > 15) {
            praiseCount = 15;
        }

        return praiseCount;
    }

    public void markNeedShowInCircle() {
        this.needShowInCircle = true;
    }

    /**
     * 打开用户信息页
     */
    void openUserProfile(long userId, int roleType) {
        // Routes by role type. Role 0 opens a user detail scoped to the current circle's id, or 0
        // when setCircle was never called. Role 1 loads an expert and role 2 a club. Any other
        // value does nothing.
        if (roleType == 0) {
            AirhealthRequests.openUserDetail(this.fragmentHost, userId, circle != null ? circle.getServerId() : 0L);
        } else if (roleType == 1) {
            AirhealthRequests.loadExpertDetailById(this.fragmentHost, Long.valueOf(userId));
        } else if (roleType == 2) {
            AirhealthRequests.loadClubDetail(this.fragmentHost, userId);
        }
    }

    /**
     * Builds the praise line: an icon, a space, up to maxUserCount highlighted names separated by
     * full-width commas, then 觉得很赞. When two or more names are shown, 等N人 is inserted first with
     * the topic's praiseCount, so 15 names out of 20 read …等20人觉得很赞. When
     * AirhealthRequests.isEmpty reports no users, the view is hidden.
     */
    public void bindPraiseUsers(XRTextView usersView, int maxUserCount) {
        List<User> users = topic.praiseUser;
        if (!AirhealthRequests.isEmpty(users)) {
            usersView.setVisibility(View.VISIBLE);
            usersView.clear();
            usersView.appendImage(R.drawable.air_praise);
            int len = users.size() < maxUserCount ? users.size() : maxUserCount;
            for (int i = 0; i < len; i++) {
                if (i == 0) {
                    usersView.appendText(" ");
                }
                User user = users.get(i);
                usersView.appendHighlightedText(user.getName(), new PraiseUserClickListener(this, user));
                if (i != len - 1) {
                    usersView.appendText("，");
                }
            }

            if (len > 1) {
                usersView.appendText("等");
                usersView.appendText(topic.praiseCount + "");
                usersView.appendText("人");
            }
            usersView.appendText("觉得很赞");
            usersView.doMeasure();
        } else {
            usersView.setVisibility(View.GONE);
        }
    }

    public void setCircle(Circle circle) {
        this.circle = circle;
    }

    public void setTopic(Topic topic) {
        this.topic = topic;
        this.replies = topic.subReply;
    }

    /**
     * Sets each view's text size to 14. With exactly two views, the first gets black highlights
     * and the second the theme colour; otherwise every view gets the theme colour. Reply rows pass
     * the content view first, so its links are black.
     */
    void initTextViews(XRTextView... textViews) {
        int len = textViews.length;
        for (int i = 0; i < len; i++) {
            textViews[i].setTextSize(14);
            if (textViews.length == 2 && i == 0) {
                textViews[i].setDefaultHighLightColor(Color.BLACK);
            } else {
                textViews[i].setDefaultHighLightColor(BaseApp.getThemeColor());
            }
        }
    }

    @Override
    public int getCount() {
        // One row for the topic plus one per top-level reply, so an empty reply list still yields
        // the topic row.
        return replies.size() + 1;
    }

    @Override
    public Object getItem(int index) {
        return index;
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_TOPIC : TYPE_REPLY;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {// 主题在第一行显示
            TopicViewHolder2 holder = null;
            if (convertView == null) {// 第一次加载时
                holder = new TopicViewHolder2();
                convertView = inflateView(parent, R.layout.air_topic_detail_lv_item);

                holder.detailView = (TopicDetailTitleView) convertView.findViewById(R.id.detailView);
                holder.evaluateView = (TopicEvaluateView) convertView.findViewById(R.id.evaluate);
                holder.usersView = (XRTextView) convertView.findViewById(R.id.usersTv);
                holder.usersView.setDefaultHighLightColor(BaseApp.getThemeColor());

                initTextViews(holder.usersView);
                convertView.setTag(R.layout.air_topic_detail_lv_item, holder);
            } else {
                holder = (TopicViewHolder2) convertView.getTag(R.layout.air_topic_detail_lv_item);
            }

            holder.detailView.setNeedShowInCircle(needShowInCircle);
            holder.detailView.initTitle(topic);

            holder.evaluateView.setShowUpDateTime();
            holder.evaluateView.initEvaluate(topic);
            bindPraiseUsers(holder.usersView, getPraiseDisplayCount(topic));

            holder.usersView.setOnClickListener(new ToggleExpandClickListener(this, holder));

            bindTitleCallbacks(holder);
            bindEvaluateCallbacks(holder);
        } else {// 回复
            ReplyViewHolder holder = null;
            if (convertView == null) {// 第一次加载时
                holder = new ReplyViewHolder();
                convertView = inflateView(parent, R.layout.air_topic_detail_group);
                holder.container = convertView.findViewById(R.id.namely);
                holder.nameView = (TextView) convertView.findViewById(R.id.name);
                holder.timeView = (TextView) convertView.findViewById(R.id.createTime);
                holder.contentView = (XRTextView) convertView.findViewById(R.id.xrComment);
                holder.subRepliesView = (XRTextView) convertView.findViewById(R.id.xrReply);
                holder.showMoreLayout = convertView.findViewById(R.id.showMoreLy);
                holder.showMoreText = (TextView) convertView.findViewById(R.id.showMore);

                initTextViews(holder.contentView, holder.subRepliesView);
                convertView.setTag(holder);
            } else {
                holder = (ReplyViewHolder) convertView.getTag();
            }

            int replyPosition = position - 1;
            bindReply(holder, replyPosition);
            bindSubReplies(holder, replyPosition);

            // Set again on every bind because ShowMoreClickListener stores the index and holder,
            // which change when the row is recycled for another reply.
            holder.showMoreLayout.setOnClickListener(new ShowMoreClickListener(this, replyPosition, holder));
        }
        return convertView;
    }
}
