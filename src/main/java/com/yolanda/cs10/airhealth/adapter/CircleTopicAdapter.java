/*
 * ListView adapter for a circle or expert page: row 0 is a header for the circle or the expert,
 * and every later row is one Topic. Each topic row shows the title, the evaluate bar, up to five
 * praisers and up to three short replies. Clicks go to small listener classes that call back into
 * openUserProfile, togglePraise or the CircleActionListener. Those classes share the adapter's
 * package-private fields (fragment, topics, circle, expert, listener). Praise and collect changes
 * are applied to the Topic objects in place and rebound right away.
 */
package com.yolanda.cs10.airhealth.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.airhealth.AirhealthRequests;
import com.yolanda.cs10.airhealth.view.topic.TopicEvaluateView;
import com.yolanda.cs10.airhealth.view.topic.TopicSimpleTitleView;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.common.view.CircleImageView;
import com.yolanda.cs10.common.view.XRTextView;
import com.yolanda.cs10.model.Circle;
import com.yolanda.cs10.model.Expert;
import com.yolanda.cs10.model.Reply;
import com.yolanda.cs10.model.Topic;
import com.yolanda.cs10.model.User;
import com.yolanda.cs10.common.CurrentUser;
import com.yolanda.cs10.util.DataAccess;
import com.yolanda.cs10.util.DensityUtil;
import com.yolanda.cs10.util.ImageUtils2;
import com.yolanda.cs10.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CircleTopicAdapter extends BaseAdapter {

    private Context context;
    List<Topic> topics;
    BaseFragment fragment;
    /**
     * Set by the circle constructor or setCircle. When it is non-null the header shows the circle,
     * even if expert is also set.
     */
    Circle circle;// 圈子才有......
    CircleActionListener listener;
    Expert expert;
    /**
     * Off by default; showCircleCode turns it on. It adds the circle code to the header title and
     * makes openUserProfile pass this circle's id.
     */
    private boolean codeVisible = false;

    /**
     * Expert page: the header shows this expert and circle stays null unless setCircle is called
     * later.
     */
    public CircleTopicAdapter(BaseFragment fragment, List<Topic> topics, Expert expert, CircleActionListener listener) {
        this.context = fragment.getActivity();
        this.topics = topics;
        this.fragment = fragment;
        this.expert = expert;
        this.listener = listener;
    }

    /**
     * Circle page: the header shows this circle and expert stays null.
     */
    public CircleTopicAdapter(BaseFragment fragment, List<Topic> topics, Circle circle, CircleActionListener listener) {
        this.context = fragment.getBaseActivity();
        this.topics = topics;
        this.fragment = fragment;
        this.circle = circle;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // One header row plus one row per topic. For example, three topics give four rows, and an
        // empty topic list still gives the header row alone.
        return AirhealthRequests.isEmpty(topics) ? 1 : topics.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Two view types keep header and topic rows from being recycled into each other, so the
        // tag casts in getView always match.
        return position == 0 ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = convertView;
        if (position == 0) {
            TitleViewHolder holder = null;
            if (itemView == null) {
                // Inflated with a null parent, so the ListView supplies the row's layout params.
                itemView = LayoutInflater.from(context).inflate(R.layout.air_cirlce_title, null);
                holder = new TitleViewHolder();
                holder.circleBgView = (ImageView) itemView.findViewById(R.id.circleBg);
                holder.circleHeadView = (CircleImageView) itemView.findViewById(R.id.circleHead);
                holder.circleNameView = (TextView) itemView.findViewById(R.id.circleName);
                holder.replyNumberView = (TextView) itemView.findViewById(R.id.replyNumber);
                holder.userNumberView = (TextView) itemView.findViewById(R.id.userNumber);
                holder.publishView = (ImageView) itemView.findViewById(R.id.publishTopicIv);

                // All four header views share one listener type: the publish icon goes to
                // onPublish, and the other three open the circle or expert profile.
                View[] clickViews = new View[]{holder.circleBgView, holder.circleHeadView, holder.circleNameView, holder.publishView};
                for (int i = 0; i < clickViews.length; i++) {
                    clickViews[i].setOnClickListener(new TitleClickListener(this));
                }

                // The header holder is stored under a resource-id key, while topic rows use the
                // plain tag; the lookup below must use the same key.
                itemView.setTag(R.layout.air_cirlce_title, holder);
            } else {
                holder = (TitleViewHolder) itemView.getTag(R.layout.air_cirlce_title);
            }

            // When neither circle nor expert is set, the header keeps whatever an earlier bind or
            // the inflated layout put there.
            if (circle != null) {
                ImageUtils2.displayImageWithPlaceholder(circle.circleBgUrl, holder.circleBgView, R.drawable.self_circle_default_background);
                ImageUtils2.displayCircleAvatar(circle, holder.circleHeadView);
                StringBuilder titleSb = new StringBuilder(circle.getName());
                if (codeVisible) {
                    // For example, a circle named Home with code 123 shows "Home(123)".
                    titleSb.append("(").append(circle.circleCode).append(")");
                }
                holder.circleNameView.setText(titleSb.toString());
                holder.replyNumberView.setText(circle.topicNumber + "");
                holder.userNumberView.setText(circle.peopleNumber + "");
            } else if (expert != null) {
                ImageUtils2.displayImageWithPlaceholder(expert.expertBgUrl, holder.circleBgView, R.drawable.air_circle_bg);
                ImageUtils2.displayImageWithPlaceholder(expert.getAvatar(), holder.circleHeadView, R.drawable.avatar_default);
                // Gender 0 selects the female expert badge; any other value selects the male
                // badge.
                int drawbleId = expert.getGender() == 0 ? R.drawable.air_expert_feman : R.drawable.air_expert_man;
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawbleId);
                BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                // setCompoundDrawablesRelative uses the drawable's own bounds, so they must be set
                // first or the badge does not appear.
                drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                holder.circleNameView.setCompoundDrawablePadding(DensityUtil.dpToPx(10f));
                holder.circleNameView.setCompoundDrawablesRelative(null, null, drawable, null);
                holder.circleNameView.setText(expert.getName());
                holder.replyNumberView.setText(expert.topicNumber + "");
                holder.userNumberView.setText(expert.fansNumber + "");
            }
        } else {
            TopicViewHolder4 holder = null;
            if (itemView == null) {
                holder = new TopicViewHolder4();
                itemView = LayoutInflater.from(context).inflate(R.layout.air_circle_topic_item, null);
                holder.itemLayout = itemView.findViewById(R.id.listLy);
                holder.titleView = (TopicSimpleTitleView) itemView.findViewById(R.id.topicTitle);
                holder.evaluateView = (TopicEvaluateView) itemView.findViewById(R.id.topicEvaluate);
                holder.praiseView = (XRTextView) itemView.findViewById(R.id.usersTv);
                holder.replyView = (XRTextView) itemView.findViewById(R.id.xrText);

                holder.praiseView.setTextSize(14f);
                holder.praiseView.setDefaultHighLightColor(BaseApp.getThemeColor());
                holder.replyView.setTextSize(14f);
                holder.replyView.setDefaultHighLightColor(BaseApp.getThemeColor());
                itemView.setTag(holder);
            } else {
                holder = (TopicViewHolder4) itemView.getTag();
            }
            // bind..
            int i = position - 1;
            Topic topic = topics.get(i);
            bindTopicViews(holder, topic, i);
            bindPraise(holder, topic);
            bindReplies(holder, topic, i);
        }
        return itemView;
    }

    /**
     * Builds a line such as "[icon] A，B，C，D，E等7人觉得很赞" from at most five names, each a link to that
     * user's profile. The "等N人" count comes from topic.praiseCount, not from the list size. A
     * single praiser gets just "[icon] A觉得很赞".
     */
    void bindPraise(TopicViewHolder4 holder, final Topic topic) {
        List<User> users = topic.praiseUser;
        if (!AirhealthRequests.isEmpty(users)) {
            holder.praiseView.setVisibility(View.VISIBLE);
            // The text view may come from a recycled row, so earlier content is cleared before
            // appending.
            holder.praiseView.clear();
            holder.praiseView.appendImage(R.drawable.air_praise);
            int userCount = users.size() > 5 ? 5 : users.size();
            for (int i = 0; i < userCount; i++) {
                if (i == 0) {
                    holder.praiseView.appendText(" ");
                }
                final User user = users.get(i);
                holder.praiseView.appendHighlightedText(user.getName(), new PraiseUserClickListener2(this, user));
                if (i != userCount - 1) {
                    holder.praiseView.appendText("，");
                }
            }
            if (userCount > 1) {
                holder.praiseView.appendText("等");
                holder.praiseView.appendText(topic.praiseCount + "");
                holder.praiseView.appendText("人");
            }
            holder.praiseView.appendText("觉得很赞");
            // The view measures its content here, so this call must come after all the appends.
            holder.praiseView.doMeasure();
        } else {
            holder.praiseView.setVisibility(View.GONE);
        }
    }

    /**
     * Writes one line per reply, at most three, in the form "name回复target:content [image icon]".
     * The names link to profiles and the content links to the reply. The trailing dots depend on
     * the server-side topic.replyCount, not on how many replies were sent.
     */
    void bindReplies(TopicViewHolder4 holder, final Topic topic, final int topicIndex) {
        List<Reply> replies = topic.simpleReply;
        if (!AirhealthRequests.isEmpty(replies)) {
            holder.replyView.setVisibility(View.VISIBLE);
            holder.replyView.clear();
            int size = replies.size() > 3 ? 3 : replies.size();
            for (int i = 0; i < size; i++) {
                final Reply reply = replies.get(i);
                holder.replyView.appendHighlightedText(reply.name, new ReplyUserClickListener(this, reply));
                // The "回复 target" part appears only when the reply is addressed to someone.
                if (!StringUtils.isBlank(reply.replyToUserName)) {
                    holder.replyView.appendText("回复");
                    holder.replyView.appendHighlightedText(reply.replyToUserName, new ReplyToUserClickListener2(this, reply));
                }
                holder.replyView.appendText(":");
                // Tapping the content goes to CircleActionListener.onReplyContent with the topic
                // and its topics index.
                holder.replyView.appendText(reply.content.trim() + " ", new ReplyContentClickListener(this, reply, topic, topicIndex));
                // 图片
                if (!StringUtils.isBlank(reply.bigReplayImage)) {
                    // Only a placeholder icon is drawn, whatever the reply image URL is.
                    holder.replyView.appendImage(R.drawable.reply_default);
                }
                holder.replyView.endLine();
            }
            if (topic.replyCount > 3) {
                holder.replyView.appendText(" ......");
            }
            holder.replyView.doMeasure();
        } else {
            holder.replyView.setVisibility(View.GONE);
        }
    }

    /**
     * New callbacks are made on every bind, so the position they hold always matches the topic now
     * shown in this row.
     */
    private void bindTopicViews(TopicViewHolder4 holder, final Topic topic, final int position) {
        holder.titleView.initTitle(topic);
        holder.titleView.setCallBack(new TopicTitleCallback(this, position, topic));
        holder.evaluateView.initEvaluate(topic);
        holder.evaluateView.setTopicEvaluate(new TopicEvaluateCallback(this, topic, position, holder));
    }


    /**
     * Only changes what later binds and profile opens do; the caller must refresh the list for the
     * header to change. It needs circle to be set, because openUserProfile then reads circle's id.
     */
    public void showCircleCode() {
        this.codeVisible = true;
    }

    /**
     * Takes a topics index, not a list row; a null topic is ignored. getView with a null
     * convertView builds a new row, not one on screen. notifyDataSetChanged then makes the list
     * rebind its visible rows from the updated topics.
     */
    public void replaceTopic(int index, Topic topic) {
        if (topic != null) {
            topics.set(index, topic);
            View itemView = getView(index + 1, null, null);
            TopicViewHolder4 holder = (TopicViewHolder4) itemView.getTag();
            holder.evaluateView.initEvaluate(topic);
            bindReplies(holder, topic, index);
            this.notifyDataSetChanged();
        }
    }

    /**
     * Chooses the screen by roleType: 0 opens a user, 1 an expert and 2 a club, where type 0 uses
     * the club detail view and any other type uses the club detail. Any other roleType does
     * nothing. For users, circleId is this circle's id only when codeVisible, and 0 otherwise.
     */
    void openUserProfile(long userId, int roleType, int type) {
        if (roleType == 0) {
            long circleId = codeVisible ? circle.getServerId() : 0;
            AirhealthRequests.openUserDetail(fragment, userId, circleId);
        } else if (roleType == 1) {
            AirhealthRequests.loadExpertDetailById(fragment, userId);
        } else if (roleType == 2) {
            if (type == 0) {
                AirhealthRequests.loadClubDetailView(fragment, userId);
            } else {
                AirhealthRequests.loadClubDetail(fragment, userId);
            }
        }
    }

    /**
     * Keeps praiseUser in step with topic.isPraise, so it must run after that flag has been
     * flipped. Un-praising removes the first entry whose id matches the logged-in user, or the
     * public circle when logged out, and then stops. Praising puts the user at the front of the
     * list.
     */
    void togglePraise(Topic topic) {
        if (topic.praiseUser == null) {
            topic.praiseUser = new ArrayList<User>();
        }
        if (!topic.isPraise) {
            for (int i = 0; i < topic.praiseUser.size(); i++) {
                User user = topic.praiseUser.get(i);
                if (CurrentUser.getLoginUser() == null && user.getServerId() == DataAccess.getPublicCircle().getServerId()) {
                    topic.praiseUser.remove(i);//未登录,并且点赞的用户为公共圈子的用户
                    return;
                } else if (CurrentUser.getLoginUser() != null && user.getServerId() == CurrentUser.getLoginUser().getServerId()) {
                    topic.praiseUser.remove(i);
                    return;
                }
            }
        } else {
            User user = CurrentUser.getLoginUser();
            if (user == null) {
                Circle publicCircle = DataAccess.getPublicCircle();
                user = new User();
                user.setServerId(publicCircle.getServerId());
                user.setName(publicCircle.getName());
                user.setRoleType(2);
            }
            user.setName(user.getName());
            topic.praiseUser.add(0, user);
        }
    }

    public void setCircle(Circle circle) {
        this.circle = circle;
    }
}
