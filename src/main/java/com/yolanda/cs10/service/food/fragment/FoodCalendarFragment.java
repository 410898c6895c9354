/*
 * Shows one month of the food diary as a calendar grid, with a calorie summary for the picked day.
 * initData sets today and the first day of the month, zeroes the summary and asks FoodApi for that
 * month's records. prepareDiaryData turns those records into grid cells and preselects today when
 * the month shown is the current one. Grid clicks move the picked day and refresh the summary. The
 * arrows shift startMonthDate and fetch again, and the detail button fetches the picked day for
 * FirstFragmentDataListener.
 */
package com.yolanda.cs10.service.food.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.service.food.CalendarDay;
import com.yolanda.cs10.service.food.FoodApi;
import com.yolanda.cs10.service.food.adapter.FoodCalendarAdapter;
import com.yolanda.cs10.service.food.view.FoodCaloryShow;
import com.yolanda.cs10.util.DateUtils;
import com.yolanda.cs10.util.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 饮食日历管理
 */
public class FoodCalendarFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    FoodFirstFragment firstFragment;

    @ViewInject(id = R.id.monthTitle)
    TextView monthTitle;
    @ViewInject(id = R.id.calendarGridView)
    GridView calendarGridView;

    @ViewInject(click = "onPrevClick", id = R.id.prevBtn)
    ImageView prevBtn;
    @ViewInject(click = "onNextClick", id = R.id.nextBtn)
    ImageView nextBtn;

    @ViewInject(id = R.id.caloryShow)
    FoodCaloryShow caloryShow;
    @ViewInject(id = R.id.checkDetailBtn, click = "onCheckDetailClicked")
    Button checkDetailBtn;

    @ViewInject(id = R.id.nodataText)
    TextView nodataText;

    @ViewInject(id = R.id.sundayTv)
    TextView sundayTv;
    @ViewInject(id = R.id.saturdayTv)
    TextView saturDayTv;

    private Date today;
    private Date startMonthDate;

    List<CalendarDay> calendarDatas;
    FoodCalendarAdapter adapter;
    //当前选中的数据
    private CalendarDay selectedData;

    /**
     * Also copies the first fragment's lastFragment, so both fragments share the same back target.
     */
    public void setFirstFragment(FoodFirstFragment firstFragment) {
        this.firstFragment = firstFragment;
        this.lastFragment = firstFragment.getLastFragment();
    }

    @Override
    public int getResId() {
        return R.layout.food_calendar;
    }

    @Override
    public String getCaption() {
        return "饮食与运动";
    }

    @Override
    public int getRightImageResId() {
        return R.drawable.diary_time_axis_logo;
    }

    @Override
    protected void initListener() {
        calendarGridView.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        // Read again on each initData so it follows the first fragment's current back target, not
        // only the one seen in setFirstFragment.
        lastFragment = firstFragment.getLastFragment();
        today = DateUtils.today();
        startMonthDate = DateUtils.firstOfMonth(today);
        initCalendar();
        // Starts the summary at zero until a day is picked and initBottomView fills it.
        caloryShow.initData(0, 0, 0);

        getData();
    }

    private void getData() {
        FoodApi.fetchCalendar(this, startMonthDate, new CalendarDiaryListener(this));
    }

    private void initCalendar() {
        if (DateUtils.sameMonth(startMonthDate, today)) {
            monthTitle.setText("当月");
        } else {
            monthTitle.setText(DateUtils.format2(startMonthDate, "yyyy年MM月"));

        }
    }

    /**
     * Builds the grid cells: one null per weekday before the 1st, then one CalendarDay per day of
     * the month. Records are matched by a single pointer that moves only on a match. dataList must
     * therefore be sorted by date, hold at most one record per day and contain only days of this
     * month. A day without a record gets a fresh CalendarDay whose iconRes stays unset, which
     * initBottomView reads as no data.
     */
    final void prepareDiaryData(List<CalendarDay> dataList) {
        calendarDatas = new ArrayList<>(42);
        selectedData = null;
        Calendar cal = Calendar.getInstance(Locale.CHINA);

        cal.setTime(startMonthDate);
        // Date.getDay gives 0 for Sunday up to 6 for Saturday, so a month starting on a Wednesday
        // gets three empty cells before day 1.
        int preSpaceCount = startMonthDate.getDay();
        for (int i = 0; i < preSpaceCount; i++) {
            calendarDatas.add(null);
        }

        // 28 to 31, so the grid ends on the month's real last day.
        int maxDays = cal.getActualMaximum(Calendar.DAY_OF_MONTH);

        int i = 0;
        int[] happyAndCry = new int[]{
                R.drawable.plan_calendar_happy,
                R.drawable.plan_calendar_cry};

        for (int day = 1; day <= maxDays; day++) {
            CalendarDay data = null;
            if (i < dataList.size()) {
                if (dataList.get(i).date.getDate() == day) {
                    data = dataList.get(i);
                    data.day = day;

                    // Balance left for the day. For example, base 1800, intake 2000 and consumed
                    // 100 give -100, so the cry icon is used; zero or more gets the happy icon.
                    int remainCalorie = data.baseCalorie - data.intakeCalorie + data.consumeCalorie;
                    if (remainCalorie >= 0) {
                        data.iconRes = happyAndCry[0];
                    } else {
                        data.iconRes = happyAndCry[1];
                    }

                    i++;
                }
            }

            if (data == null) {
                data = new CalendarDay();
                data.day = day;
            }

            calendarDatas.add(data);

            // Only the current month preselects today's cell; other months start with nothing
            // picked, so selectedData stays null as reset above.
            if (DateUtils.sameMonth(startMonthDate, today) && today.getDate() == day) {
                selectedData = data;
                selectedData.selected = true;
            }
        }
    }

    @Override
    public void initBackData() {

    }

    @Override
    public void onRightClick() {
        turnToFirstFragment();
    }

    final void turnToFirstFragment() {
        firstFragment.setBackFlag();
        super.turnTo(firstFragment, -1);
    }

    @Override
    public void initThemeColor(int newColor) {
        prevBtn.setBackgroundColor(newColor);
        nextBtn.setBackgroundColor(newColor);
        sundayTv.setTextColor(newColor);
        saturDayTv.setTextColor(newColor);

        nodataText.setTextColor(newColor);
        monthTitle.setTextColor(newColor);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions include the padding cells, so null is an empty cell before day 1; clicking the
        // day already picked changes nothing.
        CalendarDay data = calendarDatas.get(position);
        if (data == null ||
                data == selectedData) {
            return;
        }

        if (selectedData != null) {
            selectedData.selected = false;
        }
        selectedData = data;
        selectedData.selected = true;

        // Redraws the grid so the old cell loses its selected look and the new one gains it.
        adapter.notifyDataSetChanged();
        initBottomView();
    }

    public void initBottomView() {
        // An iconRes of 0 means the day got no record in prepareDiaryData, so the summary is
        // hidden, the no-data text is shown and the detail button is disabled.
        if (selectedData == null || selectedData.iconRes == 0) {
            caloryShow.setVisibility(View.GONE);
            nodataText.setVisibility(View.VISIBLE);
            checkDetailBtn.setEnabled(false);
        } else {
            caloryShow.initData(selectedData.baseCalorie, selectedData.intakeCalorie, selectedData.consumeCalorie);
            caloryShow.setVisibility(View.VISIBLE);
            nodataText.setVisibility(View.GONE);
            checkDetailBtn.setEnabled(true);
        }
    }

    public void onPrevClick(View view) {
        startMonthDate = DateUtils.addMonths(startMonthDate, -1);
        initCalendar();
        getData();
    }

    public void onNextClick(View view) {
        // The calendar never moves past the month that contains today.
        if (DateUtils.sameMonth(startMonthDate, today)) {
            ToastUtils.showToast("已经是当月了，下个月没有数据");
            return;
        } else {
            startMonthDate = DateUtils.addMonths(startMonthDate, 1);
            initCalendar();
            getData();
        }
    }

    public void onCheckDetailClicked(View view) {
        // Same no-data test as initBottomView, so a day without a record is never fetched.
        if (selectedData == null ||
                selectedData.iconRes == 0) {
            return;
        }
        FoodApi.fetchDayStart(this, selectedData.date, null, new FirstFragmentDataListener(this));
    }
}
