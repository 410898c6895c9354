/*
 * Model for one calendar day cell; when datas is null the day has no diaries and no count badge is
 * drawn.
 */
package com.yolanda.cs10.service.diary.view;

import com.yolanda.cs10.model.Diary;

import java.util.Date;
import java.util.List;

public class DiaryCalendarData {
    public Date date;
    //显示的日期文字
    public String dayText;

    public boolean inMonth = true;//是否是本月的日期
    //是否选中
    public boolean selected;
    //此天的日记数据
    public List<Diary> datas;

}
