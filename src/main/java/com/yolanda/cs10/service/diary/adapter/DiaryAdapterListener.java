/*
 * Callbacks that report the year in view and a tapped diary.
 */
package com.yolanda.cs10.service.diary.adapter;

import com.yolanda.cs10.model.Diary;

/**
 *  笔记回调接口
 */
public interface DiaryAdapterListener {

    public void onYearChanged(String year);

    public void onDiaryClick(Diary diary);

}
