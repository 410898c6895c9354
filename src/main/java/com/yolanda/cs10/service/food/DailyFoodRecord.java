package com.yolanda.cs10.service.food;

import com.yolanda.cs10.model.Food;

import java.util.Date;
import java.util.List;

/**
 * One day's food and sport record. index selects the active list in foodsByDay, and the request
 * classes set dirty after changing those lists.
 */
public class DailyFoodRecord {
    public int recordId;
    public int basicCalorie;
    public int totalIntakeCalorie;
    public int totalConsumeCalorie;
    public Date firstCurrentDate;
    public Date currentDate;
    public double weight;
    public List<List<Food>> foodsByDay;
    public int index;
    public DailyFoodRecord next;
    public DailyFoodRecord previous;
    public boolean dirty;

    public int year;
    public int total;
    public int page;

    public List<Food> morningFoods;
    public List<Food> eveningFoods;
}
