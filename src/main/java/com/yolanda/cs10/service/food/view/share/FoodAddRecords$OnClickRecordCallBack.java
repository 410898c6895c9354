package com.yolanda.cs10.service.food.view.share;

/**
 * 更改值的回调
 */
public interface FoodAddRecords$OnClickRecordCallBack {
    /**
     * 分类回调
     */
    void onCategory();

    /**
     * 数值回调
     */
    void onIntakeValue();
}
