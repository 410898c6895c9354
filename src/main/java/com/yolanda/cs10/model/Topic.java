/*
 * Holds one post stored in the Topic table: text, author data, counters, flags, images and two
 * reply lists. subReply is read as a two-level tree. Each top-level Reply is a group, and that
 * Reply's own subReply entries are its children. getGroupCount, getGroupItem, addGroupReply,
 * getChildItem and addChildReply all index into this tree. simpleReply is a separate list that
 * those methods never touch.
 */
package com.yolanda.cs10.model;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.OneToMany;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "Topic")
public class Topic {
	public String author;

	public long authorId;

	public String avatarUrl;

	public String categoryIcon;

	public int categoryId;

	public long circleId;

	/**
	 * circleType starts at -1, unlike the other ints here, which start at 0, so a Topic never
	 * given a circle type differs from one set to 0.
	 */
	public int circleType = -1;

	public int collectCount;

	/* 帖子内容 */
	public String content;

	public String createdTime;

	public int gender;

	/* 图片 */
	public List<YolandaImage> images;

	public boolean ImageFlag;

	public String inCircleName;

	public boolean isComplete;

	public boolean isCollect;

	/* 是否加精 */
	public boolean isEssence;

	/* 是否是热帖 */
	public boolean isHot;

	public boolean isPraise;

	/* 是否置顶 */
	public boolean isTop;

	/**
	 * Package-private and marked as the id column, unlike the public fields around it; topicId is
	 * a separate value.
	 */
	@Id(column = "id")
	long localId;

	public long measuredId;

	public int praiseCount;

	public List<User> praiseUser;

	public int replyCount;

	public int roleType;

	public int score;

	@OneToMany(manyColumn = "simpleReply")
	public List<Reply> simpleReply = new ArrayList<Reply>();

	public String title;

	/**
	 * subReply starts empty, so getGroupCount returns 0 on a new Topic. set and setSubReply
	 * replace it with the caller's list, which the group and child methods then modify directly.
	 */
	public List<Reply> subReply = new ArrayList<Reply>();

	public int topicCategory;

	public int topicFlag;

	/* 帖子ID */
	public long topicId;

	public int topicType;

	public String updateTime;

	/**
	 * Appends reply to the children of the group at index; it does not insert at that position. An
	 * index outside 0 to getGroupCount()-1 makes List.get throw IndexOutOfBoundsException.
	 */
	public void addChildReply(int index, Reply reply) {
		subReply.get(index).addChildReply(reply);
	}

	/**
	 * Inserts a new group at index and shifts later groups up by one. For example, groups [A,B]
	 * plus addGroupReply(1, C) gives [A,C,B].
	 */
	public void addGroupReply(int index, Reply reply) {
		subReply.add(index, reply);
	}

	public void addGroupReply(Reply reply) {
		subReply.add(reply);
	}

	/**
	 * Returns null, not an empty list, when images is null or empty, so callers must check for
	 * null. Otherwise it keeps the image order and takes each image's large URL, which may itself
	 * be null; two images give a two-element list.
	 */
	public List<String> allRemoteImageUrls() {
		List<String> urls;
		if (images == null || images.size() == 0) {
			urls = null;
		} else {
			urls = new ArrayList<String>(images.size());
			for (YolandaImage img : images) {
				urls.add(img.getLargeUrl());
			}
		}
		return urls;
	}

	public String getAuthor() {
		return author;
	}

	public long getAuthorId() {
		return authorId;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public String getCategoryIcon() {
		return categoryIcon;
	}

	public int getCategoryId() {
		return categoryId;
	}

	/**
	 * Looks up the group by groupPosition, then its child by childPosition; either index out of
	 * range throws.
	 */
	public Reply getChildItem(int groupPosition, int childPosition) {
		return subReply.get(groupPosition).getChildItem(childPosition);
	}

	/**
	 * getChildren and getSubReply return the same live list, not a copy.
	 */
	public List<Reply> getChildren() {
		return subReply;
	}

	public long getCircleId() {
		return circleId;
	}

	public int getCircleType() {
		return circleType;
	}

	public int getCollectCount() {
		return collectCount;
	}

	public String getContent() {
		return content;
	}

	public String getCreatedTime() {
		return createdTime;
	}

	public int getGender() {
		return gender;
	}

	public int getGroupCount() {
		return subReply.size();
	}

	public Reply getGroupItem(int position) {
		return subReply.get(position);
	}

	public List<YolandaImage> getImages() {
		return images;
	}

	public String getInCircleName() {
		return inCircleName;
	}

	public long getLocalId() {
		return localId;
	}

	public long getMeasuredId() {
		return measuredId;
	}

	public int getPraiseCount() {
		return praiseCount;
	}

	public List<User> getPraiseUser() {
		return praiseUser;
	}

	public int getReplyCount() {
		return replyCount;
	}

	public int getRoleType() {
		return roleType;
	}

	public int getScore() {
		return score;
	}

	public List<Reply> getSimpleReply() {
		return simpleReply;
	}

	public List<Reply> getSubReply() {
		return subReply;
	}
	
	public String getTitle() {
		return title;
	}

	public int getTopicCategory() {
		return topicCategory;
	}

	public int getTopicFlag() {
		return topicFlag;
	}

	public long getTopicId() {
		return topicId;
	}

	public int getTopicType() {
		return topicType;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public boolean isCollect() {
		return isCollect;
	}

	public boolean isComplete() {
		return isComplete;
	}

	public boolean isEssence() {
		return isEssence;
	}

	public boolean isHot() {
		return isHot;
	}

	public boolean isImageFlag() {
		return ImageFlag;
	}

	public boolean isPraise() {
		return isPraise;
	}

	public boolean isTop() {
		return isTop;
	}
	
	/**
	 * Has the same effect as setSubReply.
	 */
	public void set(List<Reply> list) {
		this.subReply = list;
	}
	
	public void setAuthor(String author) {
		this.author = author;
	}

	public void setAuthorId(long authorId) {
		this.authorId = authorId;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public void setCategoryIcon(String categoryIcon) {
		this.categoryIcon = categoryIcon;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public void setCircleId(long circleId) {
		this.circleId = circleId;
	}

	public void setCircleType(int circleType) {
		this.circleType = circleType;
	}

	/**
	 * setCollect and setIsCollect write the same field, as do the pairs setComplete/setIsComplete,
	 * setEssence/setIsEssence, setPraise/setIsPraise and setTop/setIsTop.
	 */
	public void setCollect(boolean isCollect) {
		this.isCollect = isCollect;
	}

	public void setCollectCount(int collectCount) {
		this.collectCount = collectCount;
	}

	public void setComplete(boolean isComplete) {
		this.isComplete = isComplete;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreatedTime(String createdTime) {
		this.createdTime = createdTime;
	}

	public void setEssence(boolean isEssence) {
		this.isEssence = isEssence;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public void setImageFlag(boolean flag) {
		this.ImageFlag = flag;
	}

	public void setImages(List<YolandaImage> images) {
		this.images = images;
	}

	public void setInCircleName(String inCircleName) {
		this.inCircleName = inCircleName;
	}

	public void setIsCollect(boolean isCollect) {
		this.isCollect = isCollect;
	}

	public void setIsComplete(boolean isComplete) {
		this.isComplete = isComplete;
	}

	public void setIsEssence(boolean isEssence) {
		this.isEssence = isEssence;
	}

	public void setIsHot(boolean isHot) {
		this.isHot = isHot;
	}

	public void setIsPraise(boolean isPraise) {
		this.isPraise = isPraise;
	}

	public void setIsTop(boolean isTop) {
		this.isTop = isTop;
	}

	public void setLocalId(long localId) {
		this.localId = localId;
	}

	public void setMeasuredId(long measuredId) {
		this.measuredId = measuredId;
	}

	public void setPraise(boolean isPraise) {
		this.isPraise = isPraise;
	}

	public void setPraiseCount(int praiseCount) {
		this.praiseCount = praiseCount;
	}

	public void setPraiseUser(List<User> praiseUser) {
		this.praiseUser = praiseUser;
	}

	public void setReplyCount(int replyCount) {
		this.replyCount = replyCount;
	}

	public void setRoleType(int roleType) {
		this.roleType = roleType;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public void setSimpleReply(List<Reply> simpleReply) {
		this.simpleReply = simpleReply;
	}

	public void setSubReply(List<Reply> subReply) {
		this.subReply = subReply;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTop(boolean isTop) {
		this.isTop = isTop;
	}

	public void setTopicCategory(int topicCategory) {
		this.topicCategory = topicCategory;
	}

	public void setTopicFlag(int topicFlag) {
		this.topicFlag = topicFlag;
	}

	public void setTopicId(long topicId) {
		this.topicId = topicId;
	}

	public void setTopicType(int topicType) {
		this.topicType = topicType;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

}
