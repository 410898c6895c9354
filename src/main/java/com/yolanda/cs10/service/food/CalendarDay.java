package com.yolanda.cs10.service.food;

import java.util.Date;

/**
 * Plain holder for one day's totals; the numeric fields default to zero.
 */
public class CalendarDay {

    public boolean hasRecord;
    public Date date;
    public int intakeCalories;
    public int burnCalories;
    public int targetCalories;
    public int sportCount;
    public int foodCount;
}
