/*
 * Holds one reply and a nested list of child replies of the same type, so replies can form a tree
 * of any depth; Topic treats the top level as groups and the level below as children.
 */
package com.yolanda.cs10.model;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "Reply")
public class Reply {
	public String bigReplayImage;

	public String content;

	public String createdTime;

	public long levelId;

	@Id(column = "id")
	private long localId;

	public String name;

	public long replyId;

	public String replyImage;

	public long replyToRelyId;

	public long replyToUserId;

	public String replyToUserName;

	public int roleType;

	public boolean showAll;

	public List<Reply> subReply = new ArrayList<Reply>();

	public long topicId;

	public long userId;

	public int userType;

	public void addChildReply(int index, Reply reply) {
		subReply.add(index, reply);
	}

	public void addChildReply(Reply reply) {
		subReply.add(reply);
	}

	public int getChildCount() {
		return subReply.size();
	}

	public Reply getChildItem(int position) {
		return subReply.get(position);
	}

	/**
	 * Flips showAll on each call rather than setting it, so two calls restore the earlier value.
	 */
	public void setShowAll() {
		showAll = !showAll;
	}

	public boolean showAllReply() {
		return showAll;
	}
}
