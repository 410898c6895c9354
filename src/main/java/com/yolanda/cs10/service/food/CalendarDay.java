/*
 * Plain data for one calendar cell: whether the day has a record, its calorie totals and counts,
 * and display state.
 */
package com.yolanda.cs10.service.food;

import java.util.Date;

public class CalendarDay {

    public boolean hasRecord;
    public Date date;
    public int baseCalorie;
    public int intakeCalorie;
    public int consumeCalorie;
    public int sportCount;
    public int foodCount;

    /** 日期中的第几天，日历格子显示用 */
    public int day;
    /** 心情图标，0 表示这天没有记录 */
    public int iconRes;
    /** 是否是日历上选中的一天 */
    public boolean selected;
}
