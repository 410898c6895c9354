package com.yolanda.cs10.service.plan;

import java.util.Date;

/**
 * 计划单个日历对象
 * 
 *
 */
public class PlanCalendarDay {
    /**
     * 是否已完成
     */
    public boolean completed;

    /**
     * 是否选中
     */
    public boolean selected;

    /**
     * 年月日
     */
    public int year, month, day;

    /**
     * 日期
     */
    public Date date;

    /**
     * 计划的摄入热量
     */
    public double intakeTarget;

    /**
     * 实际的摄入热量
     */
    public double intakeCalorie;

    /**
     * 计划的消耗热量
     */
    public double burnTarget;

    /**
     * 实际的消耗热量
     */
    public double burnCalorie;

    /**
     * 摄入的进度
     */
    public double intakeProgress;

    /**
     * 消耗的进度
     */
    public double burnProgress;
}
