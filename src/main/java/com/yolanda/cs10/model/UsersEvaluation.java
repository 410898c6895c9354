/*
 * Plain record of one evaluation stored in the UsersEvaluation table: four float scores, free
 * text, and the session and user it belongs to. It has no logic. Every field except localId is
 * public and also has a getter and setter.
 */
package com.yolanda.cs10.model;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "UsersEvaluation")
public class UsersEvaluation {
	
	/**
	 * localId is the table id column; sessionId and userId are separate values, and nothing here
	 * checks that they refer to existing records.
	 */
	@Id(column = "id")
	private long localId;
	
	/**
	 * 专业水平评分
	 */
	public float professionalLevelScore;    
	/**
	 * 推荐指数评分
	 */
	public float recommendScore;
	/**
	 * 服务态度评分
	 */
	public float serviceAttitudeScore;
	/**
	 * 会话id
	 */
	public long sessionId;
	/**
	 * 用户评价内容
	 */
	public String userEvaluationContent;
	/**
	 * 用户评价分
	 */
	public float userEvaluationScore;
	/**
	 * 用户id
	 */
	public long userId;
	/**
	 * 用户名称
	 */
	public String userName;

	public long getLocalId() {
		return localId;
	}

	public float getProfessionalLevelScore() {
		return professionalLevelScore;
	}

	public float getRecommendScore() {
		return recommendScore;
	}

	public float getServiceAttitudeScore() {
		return serviceAttitudeScore;
	}

	public long getSessionId() {
		return sessionId;
	}
	
	public String getUserEvaluationContent() {
		return userEvaluationContent;
	}
	
	public float getUserEvaluationScore() {
		return userEvaluationScore;
	}

	public long getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setLocalId(long localId) {
		this.localId = localId;
	}

	/**
	 * Like the other three score setters, this stores any float, negatives and NaN included, since
	 * no range is checked; every score starts at 0.
	 */
	public void setProfessionalLevelScore(float professionalLevelScore) {
		this.professionalLevelScore = professionalLevelScore;
	}

	public void setRecommendScore(float recommendScore) {
		this.recommendScore = recommendScore;
	}

	public void setServiceAttitudeScore(float serviceAttitudeScore) {
		this.serviceAttitudeScore = serviceAttitudeScore;
	}

	public void setSessionId(long sessionId) {
		this.sessionId = sessionId;
	}
	
	/**
	 * The content is stored as given, null included.
	 */
	public void setUserEvaluationContent(String userEvaluationContent) {
		this.userEvaluationContent = userEvaluationContent;
	}
	
	public void setUserEvaluationScore(float userEvaluationScore) {
		this.userEvaluationScore = userEvaluationScore;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

}
