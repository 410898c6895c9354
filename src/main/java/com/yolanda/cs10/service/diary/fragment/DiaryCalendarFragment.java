/*
 * Shows a monthly calendar of diary entries. buildData lays out one month as blank leading cells,
 * then one cell per day holding that day's diaries, then blank trailing cells; showDiary passes
 * this grid to CalendarFrameView and fills the bottom panel for today's cell. The previous and
 * next buttons move startMonthDate between the month of the oldest diary and the current month,
 * rebuilding each time through showDiary. Tapping a day refreshes the bottom list, and tapping a
 * list item opens EditDiaryFragment at that diary's index in the full list, which setDiarys
 * supplies newest first.
 */
package com.yolanda.cs10.service.diary.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.service.chart.ChartDates;
import com.yolanda.cs10.service.chart.Period;
import com.yolanda.cs10.service.diary.adapter.DiaryListAdapter;
import com.yolanda.cs10.util.DateUtils;
import com.yolanda.cs10.util.ToastUtils;
import com.yolanda.cs10.common.view.WebProgress;
import com.yolanda.cs10.model.Diary;
import com.yolanda.cs10.service.diary.view.CalendarFrameView;
import com.yolanda.cs10.service.diary.view.CalendarFrameView.DiaryCalendarListener;
import com.yolanda.cs10.service.diary.view.DiaryCalendarData;
import com.yolanda.cs10.service.fragment.ServiceFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 日记日历的显示界面
 * 
 */
public class DiaryCalendarFragment extends BaseFragment implements
		AdapterView.OnItemClickListener, DiaryShower, DiaryCalendarListener {

	@ViewInject(id = R.id.calendar)
	CalendarFrameView calendarView;

	@ViewInject(id = R.id.bottomShow)
	private View bottomShow;

	@ViewInject(id = R.id.dayTv)
	private TextView dayTv;

	@ViewInject(id = R.id.weekTv)
	private TextView weekTv;

	@ViewInject(id = R.id.cntTv)
	private TextView cntTv;

	@ViewInject(id = R.id.nodataText)
	private TextView nodataText;// 无日记时的显示view

	@ViewInject(id = R.id.diaryCalendarList)
	private ListView diaryCalendarList;

	/**
	 * Grid position of today's cell; showDiary resets it to 0, and buildData sets it only when the
	 * shown month contains today.
	 */
	private int todayIndex;
	private Date today;
	/**
	 * First day of the month of the oldest diary, which is the earliest month onPrevClick allows.
	 */
	private Date startDate;

	private List<Diary> diarys;
	private Date startMonthDate;
	private Date endMonthDate;
	private List<DiaryCalendarData> datas;
	private DiaryTimeAxisFragment diaryTimeAxisFragment;
	DiaryListAdapter adapter;
	private List<Diary> oneDayDiarys;

	/**
	 * 生成日历控件的数据</br>
	 * 
	 */
	private void buildData() {

		Calendar tmpCal = Calendar.getInstance(Locale.CHINA);
		tmpCal.setTime(startMonthDate);

		datas = new ArrayList<DiaryCalendarData>(42);
		// 查询开始的日期处于为一周的第几天
		int offset = tmpCal.get(Calendar.DAY_OF_WEEK) - 1;

		boolean todayIncluded = DateUtils.sameMonth(startMonthDate, today);
		int todayDayOfMonth = today.getDate();
		// 在查询范围之外的日期进行标明
		for (int i = 0; i < offset; i++) {
			DiaryCalendarData d = new DiaryCalendarData();
			d.inMonth = false;
			datas.add(d);
		}
		int maxDay = tmpCal.getActualMaximum(Calendar.DATE);
		List<DiaryCalendarData> dds = new ArrayList<DiaryCalendarData>(maxDay);
		// 进行日历数据的填充
		for (int i = 1; i <= maxDay; i++) {
			DiaryCalendarData d = new DiaryCalendarData();
			dds.add(d);
			d.dayText = "" + i;
			if (todayIncluded && i == todayDayOfMonth) {
				// The cell position counts the leading blanks: with 3 blanks, day 15 lands at
				// index 17.
				todayIndex = i + offset - 1;
				d.selected = true;
			}
		}
		prepareDiaryData(dds);
		datas.addAll(dds);

		// 查询结束的日期处于为一周的第几天
		tmpCal.setTime(endMonthDate);
		// Trailing blanks fill the last row: if endMonthDate falls on a Friday (6), one blank
		// follows.
		offset = 7 - tmpCal.get(Calendar.DAY_OF_WEEK);
		// 在查询范围之外的日期进行标明
		for (int i = 0; i < offset; i++) {
			DiaryCalendarData d = new DiaryCalendarData();
			d.inMonth = false;
			datas.add(d);
		}

	}

	/**
	 * 组装数据,按照月份
	 * 
	 * @param dcs
	 */
	private void prepareDiaryData(List<DiaryCalendarData> dcs) {

		int index;
		for (Diary d : diarys) {
			// The index is the day offset from the month's first day, so a diary on the 3rd goes
			// to cell 2. Diaries after the month are skipped, and the first diary before it ends
			// the loop, which relies on the list being newest first.
			index = DateUtils.daysBetween(startMonthDate, d.getDate());
			if (index >= dcs.size())
				continue;
			else if (index < 0)
				break;

			DiaryCalendarData dd = dcs.get(index);
			if (dd.datas == null)
				dd.datas = new ArrayList<Diary>();
			dd.datas.add(d);
		}

	}

	@Override
	public String getBackString() {
		return "\u670d\u52a1";
	}

	@Override
	public String getCaption() {
		return "\u5fc3\u60c5\u65e5\u8bb0";
	}

	@Override
	public int getResId() {
		return R.layout.diary_calendar;
	}

	@Override
	public int getRightImage2ResId() {
		return R.drawable.diary_time_axis_logo;
	}

	/**
	 * 右上角添加日记按钮的图片
	 */
	@Override
	public int getRightImageResId() {
		return R.drawable.diary_logo_add;
	}

	/**
	 * 初始化底部当天日记的显示信息
	 * 
	 * @param dcd
	 */
	public void initBottomView(DiaryCalendarData dcd) {
		// Cells without diaries, blank cells included, show the no-data text.
		this.oneDayDiarys = dcd == null ? null : dcd.datas;
		// 判断当天是否有日记
		if (oneDayDiarys == null) {
			bottomShow.setVisibility(View.GONE);
			nodataText.setVisibility(View.VISIBLE);
		} else {
			// 底部显示数据
			bottomShow.setVisibility(View.VISIBLE);
			nodataText.setVisibility(View.GONE);
			// The first diary's date supplies the day number and the weekday, since every entry in
			// a cell falls on the same day.
			Date date = oneDayDiarys.get(0).getDate();
			dayTv.setText(date.getDate() + "");
			weekTv.setText(DateUtils.weekdayName(date));
			cntTv.setText(oneDayDiarys.size() + "\u7bc7\u65e5\u8bb0");

			adapter = new DiaryListAdapter(getActivity(), oneDayDiarys);
			diaryCalendarList.setAdapter(adapter);
		}

	}

	@Override
	protected void initData() {
		// Going back from this screen leads to a new ServiceFragment.
		lastFragment = new ServiceFragment();
		today = DateUtils.today();
		// 查询开始日期、结束日期
		startMonthDate = DateUtils.firstOfMonth(today);
		endMonthDate = ChartDates.periodEnd(startMonthDate, Period.MONTH);

		showDiary();
	}

	@Override
	protected void initListener() {
		calendarView.setListener(this);
		diaryCalendarList.setOnItemClickListener(this);

	}

	@Override
	public void initThemeColor(int paramInt) {
		cntTv.setTextColor(paramInt);
		dayTv.setTextColor(paramInt);
		weekTv.setTextColor(paramInt);
		nodataText.setTextColor(paramInt);
	}

	/**
	 * 点击某一个日期数据显示时
	 */
	@Override
	public void onDateClick(DiaryCalendarData dcd) {
		initBottomView(dcd);
	}

	/**
	 * 点击日记列表并进行跳转
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 跳转到EditDiary页面
		Diary diary = oneDayDiarys.get(position);

		// indexOf turns the position within the day's list into an index in the full list, and
		// EditDiaryFragment receives that index together with the list.
		int index = diarys.indexOf(diary);
		EditDiaryFragment editDiaryFragment = new EditDiaryFragment();
		editDiaryFragment.setDiaryIndex(index);
		turnTo(editDiaryFragment.setDiarys(diarys));
	}

	/**
	 * 日历显示下一月份的数据
	 */
	@Override
	public void onNextClick() {
		Date checkeDate = DateUtils.addMonths(startMonthDate, 1);
		// Refuses a month whose first day is after today, so the current month is the last one
		// reachable.
		if (checkeDate.getTime() > today.getTime())
			ToastUtils.showToast("\u5f53\u524d\u6708\u5df2\u7ecf\u662f\u6700\u65b0\u4e00\u4e2a\u6708\u4e86");
		else {
			startMonthDate = checkeDate;
			endMonthDate = ChartDates.periodEnd(startMonthDate, Period.MONTH);
			showDiary();
		}

	}

	/**
	 * 日历显示上一月份的数据
	 */
	@Override
	public void onPrevClick() {
		Date checkeDate = DateUtils.addMonths(startMonthDate, -1);
		// Refuses a month that starts before startDate.
		if (checkeDate.getTime() < startDate.getTime())
			ToastUtils.showToast("\u524d\u9762\u6708\u4efd\u5df2\u7ecf\u6ca1\u6709\u6570\u636e\u4e86");
		else {
			startMonthDate = checkeDate;
			endMonthDate = ChartDates.periodEnd(startMonthDate, Period.MONTH);
			showDiary();
		}
	}

	/**
	 * 点击右上角按钮进行日记的添加
	 */
	@Override
	public void onRightClick() {
		AddDiaryFragment addDiaryFragment = new AddDiaryFragment();
		turnTo(addDiaryFragment.setDiarys(diarys));
	}

	/**
	 * 日记的时间轴显示
	 */
	@Override
	public void onRightClick2() {
		// Needs setDiaryTimeAxisFragment to have been called first.
		turnTo(diaryTimeAxisFragment, -1);
	}

	/**
	 * 设置时间轴界面
	 */
	public DiaryCalendarFragment setDiaryTimeAxisFragment(
			DiaryTimeAxisFragment diaryTimeAxisFragment) {
		this.diaryTimeAxisFragment = diaryTimeAxisFragment;
		return this;
	}

	public DiaryCalendarFragment setDiarys(List<Diary> diarys) {
		this.diarys = diarys;
		return this;
	}

	@Override
	public void showDiary() {
		if (diarys.size() > 0) {
			// Under the newest-first order, the last element is the oldest diary.
			startDate = DateUtils.firstOfMonth(diarys.get(diarys.size() - 1)
					.getDate());
		} else {
			startDate = startMonthDate;
		}
		WebProgress.dismis();
		todayIndex = 0;
		buildData();
		// 加载日历数据
		calendarView.init(datas, startMonthDate, todayIndex);
		// When today is outside the shown month, cell 0 is used; it is a blank cell with no
		// diaries unless the month starts on a Sunday.
		initBottomView(datas.get(todayIndex));
	}

}
