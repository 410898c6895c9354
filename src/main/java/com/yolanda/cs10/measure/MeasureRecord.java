/*
 * One stored weighing from the scale, with its two resistance readings and time, plus the
 * candidate users or server measurements used to assign it.
 */
package com.yolanda.cs10.measure;

import com.yolanda.cs10.model.MeasuredData;
import com.yolanda.cs10.model.User;

import java.util.Date;
import java.util.List;

public class MeasureRecord {
    public double weight; // 体重
    public int resistance; // 50
    public int resistance500; // 500
    public Date date; // 时间
    public List<User> users;
    public List<MeasuredData> measurements;

}
