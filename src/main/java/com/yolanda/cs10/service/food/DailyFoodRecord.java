/*
 * Plain data holder for one day's food and exercise record. DailyFoodRecordHttp fills it from the
 * server, and the add, delete and replace requests change it through FoodApi.session.
 */
package com.yolanda.cs10.service.food;

import com.yolanda.cs10.model.Food;

import java.util.Date;
import java.util.List;

public class DailyFoodRecord {
    public int recordId;
    public int baseCalorie;
    public int totalIntakeCalorie;
    public int totalConsumeCalorie;
    public Date earliestDate;
    public Date date;
    public double weight;
    /**
     * Holds one inner list per entry of the response's foods array. The index field selects which
     * inner list the request classes read and change.
     */
    public List<List<Food>> foodsByDay;
    public int index;
    public DailyFoodRecord nextRecord;
    public DailyFoodRecord prevRecord;
    /**
     * Set to true by every request class here after it changes a list.
     */
    public boolean dirty;

    public int year;
    public int total;
    public int page;

    /** 收藏列表（食物库/运动库的"收藏"页） */
    public List<Food> morningFoods;
    /** 正在浏览的分类列表 */
    public List<Food> eveningFoods;
    /** 在浏览列表里选中的位置 */
    public int selectedPosition;
    /** 收藏或浏览列表有变化，返回时需要刷新 */
    public boolean needRefresh;
}
