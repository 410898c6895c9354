/*
 * Plain record of one image stored in the YolandaImage table, holding large and thumbnail URLs and
 * a storage type; Topic.allRemoteImageUrls reads largeUrl.
 */
package com.yolanda.cs10.model;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "YolandaImage")
public class YolandaImage {
	/**
	 * These are the allowed storeType values. setStoreType does not check against them, and a new
	 * image's storeType of 0 equals STORE_TYPE_WEB.
	 */
	public static final int STORE_TYPE_WEB = 0;
	public static final int STORE_TYPE_LOCAL = 1;

	private String largeUrl;

	@Id(column = "id")
	private long localId;

	private String ownerType;

	/**
	 * STORE_TYPE_WEB 表示图片保存在网络上, STORE_TYPE_LOCAL 表示图片保存在本机
	 */
	private int storeType;

	private String thumbUrl;

	public String getLargeUrl() {
		return largeUrl;
	}

	public long getLocalId() {
		return localId;
	}

	public String getOwnerType() {
		return ownerType;
	}

	public int getStoreType() {
		return storeType;
	}

	public String getThumbUrl() {
		return thumbUrl;
	}

	public void setLargeUrl(String largeUrl) {
		this.largeUrl = largeUrl;
	}

	public void setLocalId(long localId) {
		this.localId = localId;
	}

	public void setOwnerType(String ownerType) {
		this.ownerType = ownerType;
	}

	public void setStoreType(int storeType) {
		this.storeType = storeType;
	}

	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}

}
