/*
 * Shows the current user's diaries grouped by day in a list, with a year header above it. initData
 * reuses the diarys list if this fragment already holds one; otherwise it gets a DiaryLoadTask
 * from the background task service and calls loadData once that task is finished. loadData reads
 * the diaries off the main thread and assigns diarys. showDiary then turns diarys into one
 * sub-list per day with buildData and hands that to DiaryTimeAxisAdapter, which is also the list's
 * scroll listener and reports the year back through onYearChanged. The same diarys list object is
 * passed to the add, calendar and edit fragments, and the edit fragment changes it in place, so
 * initBackData only has to redraw.
 */
package com.yolanda.cs10.service.diary.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.base.BaseTask;
import com.yolanda.cs10.common.CurrentUser;
import com.yolanda.cs10.model.Diary;
import com.yolanda.cs10.service.diary.DiaryHelper;
import com.yolanda.cs10.service.diary.adapter.DiaryAdapterListener;
import com.yolanda.cs10.service.diary.adapter.DiaryTimeAxisAdapter;
import com.yolanda.cs10.service.diary.task.DiaryLoadTask;
import com.yolanda.cs10.util.DateUtils;
import com.yolanda.cs10.util.ThreadUtils;
import com.yolanda.cs10.util.ToastUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class DiaryTimeAxisFragment extends BaseFragment implements DiaryAdapterListener, DiaryShower {

    @ViewInject(id = R.id.diaryTimeAxis)
    ListView               diaryTimeAxis;

    @ViewInject(id = R.id.year)
    TextView               yearTv;

    @ViewInject(id = R.id.nodataText)
    TextView               noDataTv;

    /**
     * Stays null until a load delivers a list; both right buttons and initData use null to mean
     * "not loaded yet".
     */
    List<Diary>            diarys;
    DiaryLoadTask      diaryDownloadTask;

    DiaryTimeAxisAdapter   diaryTimeAxisAdapter;

    /**
     * Returns false when there is no main activity, so the caller handles back itself; otherwise
     * it switches to tab 1 and reports the back press as handled.
     */
    @Override
    public boolean goBack() {
        boolean result = true;
        if (getMainActivity() != null) {
            getMainActivity().setTabIndex(1);
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public void onBackClick() {
        getMainActivity().setTabIndex(1);
    }

    @Override
    public String getBackString() {
        return "服务";
    }

    @Override
    public String getCaption() {
        return "心情日记";
    }

    @Override
    public int getRightImageResId() {
        return R.drawable.diary_logo_add;
    }

    @Override
    public int getRightImage2ResId() {
        return R.drawable.diary_calendar_logo;
    }

    @Override
    public void onRightClick() {
        // The add screen needs the loaded list, so the tap is refused with a toast while diarys is
        // null.
        if (diarys == null) {
            ToastUtils.showToast("正在加载日记，请稍后");
        } else {
            turnTo(new AddDiaryFragment().setDiarys(diarys).setDiarys(diarys));
        }
    }

    @Override
    public void onRightClick2() {
        if (diarys == null) {
            ToastUtils.showToast("正在加载日记，请稍后");
        } else {
            // Passes this fragment along so the calendar can call back into it.
            turnTo(new DiaryCalendarFragment().setDiarys(diarys).setDiaryTimeAxisFragment(this), -1);
        }
    }

    @Override
    public int getResId() {
        return R.layout.diary_time_axis;
    }

    @Override
    protected void initData() {

        yearTv.setText(DateUtils.format2(new Date(), "yyyy年"));

        // A list that is already held, for example after a child fragment returns, skips the task
        // and is drawn at once.
        if (diarys == null) {
            this.showProgress();
            diaryDownloadTask = getMainActivity().getBackgroundTaskService().getTask(CurrentUser.getCurrentUserId(), DiaryLoadTask.class);
            diaryDownloadTask.setListener(new BaseTask.BaseTaskListener() {

                @Override
                public void onRun() {

                }

                @Override
                public void onPreRun() {

                }

                @Override
                public void onFinished() {
                    loadData();
                }
            });

            this.showProgress();

            // Only ADDED starts the task and only FINISH reads at once; for any other status
            // nothing starts here, and loadData runs later through the listener's onFinished.
            switch (diaryDownloadTask.getStatus()) {
                case ADDED:
                    diaryDownloadTask.load();
                    break;

                case FINISH:
                    loadData();
                    break;
            }

        } else {
            showDiary();
        }
    }

    void loadData() {

        // The read runs off the main thread and the result is handled on the main thread. An empty
        // list shows the no-diary text, and "+" can then write the first diary.
        ThreadUtils.runOnBackgroundThenMain(new ThreadUtils.BackgroundTask<List<Diary>>() {

            @Override
            public List<Diary> onRun() {
                List<Diary> diarys = DiaryHelper.loadDiaries(CurrentUser.getCurrentUserId());
                return diarys;
            }
        }, new ThreadUtils.TaskListener<List<Diary>>() {

            @Override
            public void onPreRun() {

            }

            @Override
            public void onFinished(List<Diary> data) {
                hideProgress();
                // A null result hides the progress but leaves diarys null, so the right buttons
                // keep refusing.
                if (data != null) {
                    diarys = data;
                    showDiary();
                }

            }
        });
    }

    @Override
    public void showDiary() {
        // Requires diarys to be non-null.
        if (diarys.size() > 0) {
            noDataTv.setVisibility(View.GONE);
            diaryTimeAxis.setVisibility(View.VISIBLE);
            List<List<Diary>> data = buildData(diarys);
            if (data != null) {
                diaryTimeAxisAdapter = new DiaryTimeAxisAdapter(data, this, getActivity());
                diaryTimeAxis.setAdapter(diaryTimeAxisAdapter);
                diaryTimeAxis.setOnScrollListener(diaryTimeAxisAdapter);
            }
        } else {
            noDataTv.setVisibility(View.VISIBLE);
            diaryTimeAxis.setVisibility(View.GONE);
        }
    }

    // 这里将数据进行分析和封装
    public List<List<Diary>> buildData(List<Diary> diarys) {
        // Returns null for an empty list; showDiary only calls it when the list has at least one
        // diary.
        if (diarys == null || diarys.size() == 0) {
            return null;
        }
        // The span between the last and the first diary only sets the initial capacity; a span of
        // 0 or less (one day, or the opposite order) falls back to 10.
        int span = DateUtils.daysBetween(diarys.get(diarys.size() - 1).getDate(), diarys.get(0).getDate());
        List<List<Diary>> daityAxis = new ArrayList<List<Diary>>(span > 0 ? span : 10);
        List<Diary> nowDayDiarys = null;
        Date day = null;
        for (int i = 0; i < diarys.size(); i++) {
            // A new group starts whenever a diary's day differs from the first day of the current
            // group, so only adjacent diaries are merged. For example, Mon 9:00, Mon 8:00, Sun
            // 20:00 gives [[Mon 9:00, Mon 8:00], [Sun 20:00]].
            if (day == null || !DateUtils.sameDay(day, diarys.get(i).getDate())) {
                if (nowDayDiarys != null) {
                    daityAxis.add(nowDayDiarys);
                }
                nowDayDiarys = new ArrayList<Diary>();
                day = diarys.get(i).getDate();
            }
            nowDayDiarys.add(diarys.get(i));
        }
        // The loop only stores a group when the next day begins, so the last group is added here.
        daityAxis.add(nowDayDiarys);
        return daityAxis;
    }

    @Override
    public void onDiaryClick(Diary diary) {
        // The edit screen works by position in this same list, so indexOf depends on Diary
        // equality finding the tapped item.
        int index = diarys.indexOf(diary);
        EditDiaryFragment fragment = new EditDiaryFragment().setDiarys(diarys);
        fragment.setDiaryIndex(index);
        turnTo(fragment);
    }

    /**
     * Called by the adapter as scrolling reaches another year.
     */
    @Override
    public void onYearChanged(String year) {
        yearTv.setText(year);
    }

    @Override
    public void initBackData() {
        // The list may have been changed in place by a child fragment, so the view is rebuilt from
        // it.
        showDiary();
    }

    @Override
    public void initThemeColor(int color) {
        yearTv.setTextColor(color);
        noDataTv.setTextColor(color);
    }
}
