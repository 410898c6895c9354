/*
 * Display entry for one meal category: its name, icon resource and sort order.
 */
package com.yolanda.cs10.service.food;

public class FoodCategory {
    public String name;
    public int imageResId;
    public int sortOrder;

}
