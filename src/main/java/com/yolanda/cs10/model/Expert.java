/*
 * Holds an expert profile that extends User: scores, fan, topic and review counts, type and
 * background image links, descriptive text and the evaluations users left. It is persisted as the
 * Expert table by afinal. Each field is public and mirrored by a plain getter and setter. The
 * evaluations list comes from setEvaluations or afinal's one-to-many mapping, and addAllEvaluation
 * extends it.
 */
package com.yolanda.cs10.model;

import java.util.List;

import net.tsz.afinal.annotation.sqlite.OneToMany;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * 专家
 *
 * @Title: Expert.java
 */
@Table(name = "Expert")
public class Expert extends User {
    public int status;
    public long fansNumber;
    public long topicNumber;
    public float recommendScore;// 该专家向其他人推荐的分数
    public float serviceScore;// 服务分数
    public float starScore;// 评星
    public float majorScore;// 主业评星
    public String expertTypeUrl;
    public String expertBgUrl;
    public int expertType;
    public int expertRelationStatus;
    public String shortIntroducation;
    public long reviewNum;
    public String contactName;
    public String specialityString;
    public String organizationName;
    /**
     * afinal's one-to-many mapping names evaluations as the column on the UsersEvaluation side
     * that points back to this expert. The list starts null until it is set or loaded.
     */
    @OneToMany(manyColumn = "evaluations")
    public List<UsersEvaluation> evaluations;
    /**
     * Image list with no persistence annotation. It stays null until setUrlArray is called.
     */
    public List<YolandaImage> urlArray;


    /**
     * Appends evals after the current last element. Inserting at index size() gives the same order
     * as a plain addAll. evaluations must already be a non-null, modifiable list and evals must be
     * non-null, or the call throws. For example, with 2 existing entries and 3 new ones, the list
     * ends with 5 entries: the old ones first, then the new ones in their given order.
     */
    public void addAllEvaluation(List<UsersEvaluation> evals) {
        evaluations.addAll(evaluations.size(), evals);
    }

    public String getContactName() {
        return contactName;
    }

    public List<UsersEvaluation> getEvaluations() {
        return evaluations;
    }

    public String getExpertBgUrl() {
        return expertBgUrl;
    }

    public int getExpertRelationStatus() {
        return expertRelationStatus;
    }

    public int getExpertType() {
        return expertType;
    }

    public String getExpertTypeUrl() {
        return expertTypeUrl;
    }

    public long getFansNumber() {
        return fansNumber;
    }

    public float getMajorScore() {
        return majorScore;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public float getRecommendScore() {
        return recommendScore;
    }

    public long getReviewNum() {
        return reviewNum;
    }

    public float getServiceScore() {
        return serviceScore;
    }

    public String getShortIntroducation() {
        return shortIntroducation;
    }

    public String getSpecialityString() {
        return specialityString;
    }

    public float getStarScore() {
        return starScore;
    }

    public int getStatus() {
        return status;
    }

    public long getTopicNumber() {
        return topicNumber;
    }

    public List<YolandaImage> getUrlArray() {
        return urlArray;
    }

    /**
     * Reports role type 2, the same constant Circle returns, so callers cannot separate experts
     * from circles by this value alone.
     */
    @Override
    public int getRoleType() {
        return 2;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setEvaluations(List<UsersEvaluation> evaluations) {
        this.evaluations = evaluations;
    }

    public void setExpertBgUrl(String expertBgUrl) {
        this.expertBgUrl = expertBgUrl;
    }

    public void setExpertRelationStatus(int expertRelationStatus) {
        this.expertRelationStatus = expertRelationStatus;
    }

    public void setExpertType(int expertType) {
        this.expertType = expertType;
    }

    public void setExpertTypeUrl(String expertTypeUrl) {
        this.expertTypeUrl = expertTypeUrl;
    }

    public void setFansNumber(long fansNumber) {
        this.fansNumber = fansNumber;
    }

    public void setMajorScore(float majorScore) {
        this.majorScore = majorScore;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public void setRecommendScore(float recommendScore) {
        this.recommendScore = recommendScore;
    }

    public void setReviewNum(long reviewNum) {
        this.reviewNum = reviewNum;
    }

    public void setServiceScore(float serviceScore) {
        this.serviceScore = serviceScore;
    }

    public void setShortIntroducation(String shortIntroducation) {
        this.shortIntroducation = shortIntroducation;
    }

    public void setSpecialityString(String specialityString) {
        this.specialityString = specialityString;
    }


    public void setStarScore(float starScore) {
        this.starScore = starScore;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTopicNumber(long topicNumber) {
        this.topicNumber = topicNumber;
    }

    public void setUrlArray(List<YolandaImage> urlArray) {
        this.urlArray = urlArray;
    }
}
