/*
 * Holds a circle or class record that extends User with address, contact, image, type, map, count
 * and permission fields, and is persisted as the Circle table through afinal's annotations. Each
 * field is public and also has a plain getter and setter. Only the server id and the name travel
 * through Parcelable. writeToParcel writes them and CREATOR reads them back in the same order, so
 * every other field is left at its default on the receiving side.
 */
package com.yolanda.cs10.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import net.tsz.afinal.annotation.sqlite.OneToMany;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * 圈子或者班级
 *
 * @Title: Circle.java
 */
@Table(name = "Circle")
public class Circle extends User implements Parcelable {
    public String address;
    public String contactName;
    public String createUserName;
    public int status;
    public long topicNumber;
    /**
     * Starts null and is only replaced through setShowImages. The list passed in is stored as is.
     */
    public List<YolandaImage> showImages;
    public String circleTypeUrl;
    public String addRequest;
    public int permission;
    public String circleBgUrl;
    public int circleType;
    public String introductionString;
    public int manageFlag;//是否是管理角色
    public long peopleNumber;
    public String mapUrl;
    public String mapThumbUrl;
    public int clubCategoryId;
    /**
     * afinal's one-to-many mapping names circleId as the column on the UserPermission side that
     * links each permission row back to this circle.
     */
    @OneToMany(manyColumn = "circleId")
    public List<UserPermission> permissions;//当前用户在该班级具有的权限
    public String circleCode;//班级验证码

    /**
     * Returns the fixed role type 2 for every circle. Expert returns the same constant, so this
     * value alone does not tell the two apart.
     */
    @Override
    public int getRoleType() {
        return 2;
    }


    public String getIntroductionString() {
        return introductionString;
    }

    public void setIntroductionString(String introductionString) {
        this.introductionString = introductionString;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }


    public List<YolandaImage> getShowImages() {
        return showImages;
    }

    public void setShowImages(List<YolandaImage> showImages) {
        this.showImages = showImages;
    }

    public String getCircleTypeUrl() {
        return circleTypeUrl;
    }

    public void setCircleTypeUrl(String circleTypeUrl) {
        this.circleTypeUrl = circleTypeUrl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getTopicNumber() {
        return topicNumber;
    }

    public void setTopicNumber(long topicNumber) {
        this.topicNumber = topicNumber;
    }

    public String getAddRequest() {
        return addRequest;
    }

    public void setAddRequest(String addRequest) {
        this.addRequest = addRequest;
    }

    public int getPermission() {
        return permission;
    }

    public void setPermission(int permission) {
        this.permission = permission;
    }

    public String getCircleBgUrl() {
        return circleBgUrl;
    }

    public void setCircleBgUrl(String circleBgUrl) {
        this.circleBgUrl = circleBgUrl;
    }

    public int getCircleType() {
        return circleType;
    }

    public void setCircleType(int circleType) {
        this.circleType = circleType;
    }


    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }


    public int getManageFlag() {
        return manageFlag;
    }

    public void setManageFlag(int manageFlag) {
        this.manageFlag = manageFlag;
    }

    public long getPeopleNumber() {
        return peopleNumber;
    }

    public void setPeopleNumber(long peopleNumber) {
        this.peopleNumber = peopleNumber;
    }

    public String getMapUrl() {
        return mapUrl;
    }

    public void setMapUrl(String mapUrl) {
        this.mapUrl = mapUrl;
    }

    public String getMapThumbUrl() {
        return mapThumbUrl;
    }

    public void setMapThumbUrl(String mapThumbUrl) {
        this.mapThumbUrl = mapThumbUrl;
    }

    public int getClubCategoryId() {
        return clubCategoryId;
    }

    public void setClubCategoryId(int clubCategoryId) {
        this.clubCategoryId = clubCategoryId;
    }

    public List<UserPermission> getPermissions() {
        return permissions;
    }

    public void setPermissions(List<UserPermission> permissions) {
        this.permissions = permissions;
    }

    public String getCircleCode() {
        return circleCode;
    }

    public void setCircleCode(String circleCode) {
        this.circleCode = circleCode;
    }

    /**
     * Nothing special such as a file descriptor is written, so the contents flag is 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only the server id as a long and then the name. Permissions, images and the other
     * fields are not parcelled. Any field added here must be read at the same position in
     * createFromParcel, or later reads shift.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(getServerId());
        dest.writeString(getName());
    }

    public static final Creator<Circle> CREATOR = new Creator<Circle>() {
        @Override
        public Circle createFromParcel(Parcel source) {
            // Starts from a default Circle, so every field not parcelled keeps its Java default:
            // null for strings and lists, 0 for numbers.
            Circle circle = new Circle();
            // Reads follow the write order exactly: long first, then string.
            circle.setServerId(source.readLong());
            circle.setName(source.readString());
            return circle;
        }

        @Override
        public Circle[] newArray(int size) {
            return new Circle[size];
        }

    };


}
