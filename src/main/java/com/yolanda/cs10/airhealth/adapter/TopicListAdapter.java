/*
 * Binds topics to rows that each show a title view, an evaluation bar, a line of users who praised
 * the topic and a short preview of replies. Every bind attaches new listener objects that capture
 * the row's index and topic. Those listeners call back into the package-level methods here to open
 * details or author pages and to update praise. The flags set by setShowInCircle and setDeletable
 * are read on each bind.
 */
package com.yolanda.cs10.airhealth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.yolanda.cs10.R;
import com.yolanda.cs10.airhealth.AirhealthRequests;
import com.yolanda.cs10.airhealth.fragment.TopicDetailFragment;
import com.yolanda.cs10.airhealth.view.topic.TopicEvaluateView;
import com.yolanda.cs10.airhealth.view.topic.TopicSimpleTitleView;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.common.CurrentUser;
import com.yolanda.cs10.common.view.XRTextView;
import com.yolanda.cs10.model.Circle;
import com.yolanda.cs10.model.Reply;
import com.yolanda.cs10.model.Topic;
import com.yolanda.cs10.model.User;
import com.yolanda.cs10.util.DataAccess;
import com.yolanda.cs10.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class TopicListAdapter extends BaseAdapter {

	private Context context;

	List<Topic> topics;

	boolean frozen = false;

	TopicListener evaluateListener;

	BaseFragment fragment;

	private boolean deletable;

	private boolean showInCircle;

	private boolean circleMode;

	private Circle circle;

	public TopicListAdapter(BaseFragment fragment, List<Topic> topics, TopicListener evaluateListener) {
		this.context = fragment.getBaseActivity();
		this.fragment = fragment;
		this.topics = topics;
		this.evaluateListener = evaluateListener;
	}

	/**
	 * Names at most five of the users who praised the topic, each as a clickable highlight,
	 * separated by full-width commas. With two or more names it appends 等, the topic's praiseCount
	 * and 人 before the closing phrase. For example, 7 users with praiseCount 7 give five names and
	 * then 等7人. With no users the line is hidden.
	 */
	void showPraiseUsers(TopicViewHolder3 viewHolder, Topic topic) {
		List<User> userList = topic.praiseUser;
		int praiseNumber;
		if (!AirhealthRequests.isEmpty(userList)) {
			viewHolder.replyView.setVisibility(View.VISIBLE);
			// Rows are reused across topics, so old content is cleared before appending.
			viewHolder.replyView.clear();
			viewHolder.replyView.appendImage(R.drawable.air_praise);
			if (userList.size() > 5) {
				praiseNumber = 5;
			} else {
				praiseNumber = userList.size();
			}
			for (int i = 0; i < praiseNumber; i++) {
				// Puts a space between the praise icon and the first name.
				if (i == 0) {
					viewHolder.replyView.appendText(" ");
				}
				User u = userList.get(i);
				viewHolder.replyView.appendHighlightedText(u.getName(), new TopicUserClick(this, u));
				if (i != praiseNumber - 1) {
					viewHolder.replyView.appendText("，");
				}
			}
			if (praiseNumber > 1) {
				viewHolder.replyView.appendText("等");

				viewHolder.replyView.appendText(topic.praiseCount + "");
				viewHolder.replyView.appendText("人");
			}
			viewHolder.replyView.appendText("觉得很赞");
			viewHolder.replyView.doMeasure();
		} else {
			viewHolder.replyView.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows the first three replies at most, one per line: the author, an optional 回复 with the
	 * target user, a colon, clickable content and an image icon when the reply has an image. The
	 * ellipsis depends on topic.replyCount, not the list size, so a list of 3 with replyCount 10
	 * still ends with ......
	 */
	private void showSimpleReplies(TopicViewHolder3 viewHolder, Topic topic, int index) {
		List<Reply> replyList = topic.simpleReply;
		int replyNumber;
		if (!AirhealthRequests.isEmpty(replyList)) {
			viewHolder.countView.setVisibility(View.VISIBLE);
			viewHolder.countView.clear();
            /*
            页面上只显示 3 条评论
             */
			if (replyList.size() >= 3) {
				replyNumber = 3;
			} else {
				replyNumber = replyList.size();
			}
			for (int i = 0; i < replyNumber; i++) {
				Reply reply = replyList.get(i);
				viewHolder.countView.appendHighlightedText(reply.name, new ReplyUserClick(this, reply));
				if (!StringUtils.isBlank(reply.replyToUserName)) {
					viewHolder.countView.appendText("回复");
					viewHolder.countView.appendHighlightedText(reply.replyToUserName, new ReplyTargetClick(this, reply));
				}
				viewHolder.countView.appendText(":");
				viewHolder.countView.appendText(reply.content.trim() + " ", new ReplyItemClick(this, reply, topic, index));
				if (!StringUtils.isBlank(reply.bigReplayImage)) {
					viewHolder.countView.appendImage(R.drawable.reply_default);
				}
				viewHolder.countView.endLine();
			}
			if (topic.replyCount > 3) {
				viewHolder.countView.appendText(" ......");
			}
			viewHolder.countView.doMeasure();
		} else {
			viewHolder.countView.setVisibility(View.GONE);
		}
	}

	/**
	 * Brings praiseUser in line with isPraise, which must already hold the new value. When
	 * praised, the current user goes to the front of the list. With nobody logged in, a user is
	 * built from the public circle's id and name with role type 2. When praise is withdrawn, the
	 * first entry matching that same id is removed.
	 */
	void togglePraise(Topic topic) {
		if (topic.praiseUser == null) {
			topic.praiseUser = new ArrayList<User>();
		}
		if (topic.isPraise) {
			User u = CurrentUser.getLoginUser();
			if (u == null) {
				Circle s = DataAccess.getPublicCircle();
				u = new User();
				u.setServerId(s.getServerId());
				u.setName(s.getName());
				u.setRoleType(2);
			}
			u.setName(u.getName());
			topic.praiseUser.add(0, u);
		} else {
			for (int i = 0; i < topic.praiseUser.size(); i++) {
				User u = topic.praiseUser.get(i);
				if (CurrentUser.getLoginUser() == null && u.getServerId() == DataAccess.getPublicCircle().getServerId()) {
					topic.praiseUser.remove(i);
					break;
				} else if (CurrentUser.getLoginUser() != null && u.getServerId() == CurrentUser.getLoginUser().getServerId()) {
					topic.praiseUser.remove(i);
					break;
				}
			}
		}
	}

	/**
	 * The circle is passed on only in circle mode and when a circle is set.
	 */
	void openTopicDetail(Topic topic, int index) {
		if (circleMode && circle != null) {
			fragment.turnTo(new TopicDetailFragment().setTopic(topic).setTopicIndex(index).setCircle(circle));
		} else {
			fragment.turnTo(new TopicDetailFragment().setTopic(topic).setTopicIndex(index));
		}

	}

	public void freeze() {
		frozen = true;
	}

	/**
	 * Removes the topic from the list passed to the constructor, which is shared with the caller.
	 */
	public void removeTopic(int index) {
		topics.remove(index);
		notifyDataSetChanged();
	}

	/**
	 * A null topic is ignored. getView with a null convertView builds a new row bound to the new
	 * topic and updates its evaluation and replies; notifyDataSetChanged then makes the list
	 * rebind its visible rows.
	 */
	public void replaceTopic(int index, Topic topic) {
		if (topic != null) {
			topics.set(index, topic);
			TopicViewHolder3 viewHolder = (TopicViewHolder3) getView(index, null, null).getTag();
			viewHolder.evaluateView.initEvaluate(topic);
			showSimpleReplies(viewHolder, topic, index);
			notifyDataSetChanged();
		}
	}

	/**
	 * Role 0 opens a user page, role 1 an expert page and role 2 a club page; any other value does
	 * nothing. The user page gets the circle id in circle mode and 0 otherwise.
	 */
	void handleAuthorInfo(long authorId, int roleType) {
		if (roleType == 0) {
			AirhealthRequests.openUserDetail(fragment, authorId, circleMode ? circle.getServerId() : 0L);
		} else if (roleType == 1) {
			AirhealthRequests.loadExpertDetailById(fragment, Long.valueOf(authorId));
		} else if (roleType == 2) {
			AirhealthRequests.loadClubDetail(fragment, authorId);
		}
	}

	public void setShowInCircle(boolean show) {
		showInCircle = show;
	}

	public void setDeletable() {
		deletable = true;
	}

	@Override
	public int getCount() {
		return topics.size();
	}

	@Override
	public Object getItem(int index) {
		return index;
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int index, View view, ViewGroup viewGroup) {
		TopicViewHolder3 holder;
		// The holder is created and stored in the tag only when a row is inflated; reused rows get
		// it back from the tag.
		if (view == null) {
			holder = new TopicViewHolder3();
			view = LayoutInflater.from(context).inflate(R.layout.air_circle_topic_item, null);
			holder.titleView = (TopicSimpleTitleView) view.findViewById(R.id.topicTitle);
			holder.evaluateView = (TopicEvaluateView) view.findViewById(R.id.topicEvaluate);
			holder.replyView = (XRTextView) view.findViewById(R.id.usersTv);
			holder.countView = (XRTextView) view.findViewById(R.id.xrText);
			// Text size and colors are set once at inflation, because they never change per topic.
			holder.replyView.setTextSize(14);
			holder.replyView.setTextColor(context.getResources().getColor(R.color.air_health_topic_reply));
			holder.replyView.setDefaultHighLightColor(BaseApp.getThemeColor());
			holder.countView.setTextSize(14);
			holder.countView.setTextColor(context.getResources().getColor(R.color.air_health_topic_reply));
			holder.countView.setDefaultHighLightColor(BaseApp.getThemeColor());
			view.setTag(holder);
		} else {
			holder = (TopicViewHolder3) view.getTag();
		}

		Topic topic = topics.get(index);
		// The flags are applied before initTitle, so the title is drawn with them.
		holder.titleView.needShowInCircle(showInCircle);
		holder.titleView.needDel(deletable);
		holder.titleView.initTitle(topic);
		// New listeners are created on every bind, so callbacks act on the topic this row shows
		// now, not the one it showed before reuse.
		holder.titleView.setCallBack(new TopicTitleListener2(this, index, topic));
		holder.evaluateView.initEvaluate(topic);
		holder.evaluateView.setTopicEvaluate(new TopicEvaluateListener(this, topic, index, holder));

		showPraiseUsers(holder, topic);
		showSimpleReplies(holder, topic, index);

		return view;
	}

}
