/*
 * Declares showDiary, which DiaryCalendarFragment implements to rebuild its calendar.
 */
package com.yolanda.cs10.service.diary.fragment;

public abstract interface DiaryShower
{
  public abstract void showDiary();
}
