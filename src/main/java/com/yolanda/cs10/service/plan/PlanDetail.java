/*
 * Holds one loaded plan: its calendar days, start date, name, intent and total calorie figure.
 */
package com.yolanda.cs10.service.plan;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PlanDetail {
    /**
     * 计划的天数
     */
    public List<PlanCalendarDay> days;

    /**
     * 计划的开始时间
     */
    public Date date;

    /**
     * 计划的名字
     */
    public String name;

    /**
     * 计划的意图
     */
    public String intent;

    /**
     * 计划的总摄入或消耗热量
     */
    public double calorie;
    
    /**
     * Shallow copy: the copy gets a new days list, but that list holds the same PlanCalendarDay
     * objects and the same Date, so editing a day through either object shows in both. days must
     * not be null.
     */
    public PlanDetail copy(){
        PlanDetail newDetail = new PlanDetail();
        newDetail.name = this.name;
        newDetail.intent = this.intent;
        newDetail.calorie = this.calorie;
        newDetail.date = this.date;
        
        List<PlanCalendarDay> newDays = new ArrayList<PlanCalendarDay>(this.days.size());
        for(PlanCalendarDay day : this.days){
            newDays.add(day);
        }
        newDetail.days = newDays;
        
        return newDetail;
    }
}
