/*
 * FoodMaterialAdapter's toggle row calls onExpand when expandState goes from 0 to 1, and
 * onCollapse when it goes back.
 */
package com.yolanda.cs10.service.food.adapter;

/**
 * 常用食材展开或收起的监听器
 */
public interface RawMaterialMoreListener {
	void onExpand();
	void onCollapse();
}
