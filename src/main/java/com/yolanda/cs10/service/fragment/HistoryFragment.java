/*
 * History screen for one user's measurements: the left list holds measured days, and the right
 * list shows the detail report of the selected measurement. initData loads days from the local
 * database once a per-user preference flag is set; otherwise it fetches them from the web through
 * MeasureHelper with a callback. The adapter reports selection, year changes, deletions and
 * requests for older days back through HistoryListener. Each change ends in showData, which
 * switches the right side between the detail report and the no-data text. When the previous screen
 * is RemoteFamilyOrFriendInfoFragment, the delete and report controls stay hidden.
 */
package com.yolanda.cs10.service.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.common.CurrentUser;
import com.yolanda.cs10.common.calc.ReportBuilder;
import com.yolanda.cs10.measure.MeasureHelper;
import com.yolanda.cs10.measure.MeasuredDataDao;
import com.yolanda.cs10.model.MeasuredData;
import com.yolanda.cs10.model.User;
import com.yolanda.cs10.service.adapter.HistoryAdapter;
import com.yolanda.cs10.service.adapter.HistoryAdapter2;
import com.yolanda.cs10.service.adapter.HistoryListener;
import com.yolanda.cs10.service.chart.ChartStore;
import com.yolanda.cs10.service.view.HistoryPoint;
import com.yolanda.cs10.user.fragment.RemoteFamilyOrFriendInfoFragment;
import com.yolanda.cs10.util.AppPreferences;
import com.yolanda.cs10.util.DateUtils;
import com.yolanda.cs10.util.DialogFactory;
import com.yolanda.cs10.util.ThreadUtils;
import com.yolanda.cs10.util.ToastUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 历史数据界面
 */
public class HistoryFragment extends BaseFragment implements HistoryListener {

    /**
     * Prefix of the preference key; the user's server id is appended, so each user has their own
     * flag.
     */
    public static final String SP_KEY_HISTORY_MARK = "history_mark";
    @ViewInject(id = R.id.historyLeftList)
    ListView historyLeftList;
    @ViewInject(id = R.id.historyRightList)
    ListView historyRightList;
    @ViewInject(id = R.id.year)
    TextView yearTv;
    @ViewInject(click = "onClickDeleteHistoryData", id = R.id.historyDelete)
    ImageView historyDelete;
    @ViewInject(id = R.id.historyTime)
    TextView historyTime;
    @ViewInject(click = "onReportBtnClick", id = R.id.historyReportBtn)
    ImageView historyReportBtn;
    @ViewInject(id = R.id.noDataText)
    TextView noDataText;

    /**
     * Measurement shown on the right, with null meaning nothing to show; onDeleteSuccess removes
     * this record locally before replacing it.
     */
    MeasuredData data;
    User user;
    HistoryAdapter2 historyAdapter;
    List<HistoryPoint> datas;
    /**
     * Once true, onMoreData stops fetching older days.
     */
    boolean finishFlag = false;

    /**
     * Sets the viewed user; when none is set, initData falls back to the current user.
     */
    public HistoryFragment setUser(User user) {
        this.user = user;
        return this;
    }

    @Override
    public void initThemeColor(int color) {
        yearTv.setTextColor(color);
        noDataText.setTextColor(color);
    }


    @Override
    public String getCaption() {
        return "历史数据";
    }

    @Override
    public int getRightImageResId() {
        return R.drawable.history_refresh_btn;
    }

    @Override
    protected void initListener() {
        showData();
    }


    @Override
    protected void initData() {
        if (user == null) {
            user = CurrentUser.getCurrentUser();
        }

        yearTv.setText(DateUtils.format2(new Date(), "yyyy年"));

        if (AppPreferences.getBoolean(SP_KEY_HISTORY_MARK + user.getServerId())) {   //加载本地数据
            // Each returned day becomes a HistoryPoint; only the first one is filled with its
            // measurement, and that measurement becomes the selection.
            List<String> days = MeasuredDataDao.queryDaysByUser(user.getServerId());

            datas = new ArrayList<>();
            for (int i = 0; i < days.size(); i++) {
                datas.add(new HistoryPoint(days.get(i)));
            }

            if (datas.size() > 0) {
                MeasureHelper.fillHistory(user.getServerId(), datas.get(0));
                data = datas.get(0).getData();
            }

            // An empty list shows the no-data text and returns before the adapter setup and the
            // family/friend check below.
            if (datas == null || datas.size() == 0) {
                noDataText.setVisibility(View.VISIBLE);
                return;
            }

            historyAdapter = new HistoryAdapter2(user.getServerId(), this, historyLeftList, datas);

            historyLeftList.setAdapter(historyAdapter);
            historyAdapter.setListener(this);

            showData();
        } else { //第一次从云端获取数据
            refreshFromWeb();
        }


        if (lastFragment instanceof RemoteFamilyOrFriendInfoFragment) {// 家人或朋友
            historyDelete.setVisibility(View.GONE);
            historyReportBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void initBackData() {
    }

    @Override
    public int getResId() {
        return R.layout.analyzer_history;
    }


    @Override
    public void onMoreData() {
        if (finishFlag) return;
        // Older days start from the day before the last loaded one; for example, if the last item
        // is the 10th, the fetch starts from the 9th. With nothing loaded, it starts from today.
        MeasureHelper.fetchHistories(this,
                datas.size() == 0 ? DateUtils.today() : DateUtils.addDays(DateUtils.parseDay(datas.get(datas.size() - 1).getDateLongText()), -1),
                user.getServerId(), new HistoryLoadMoreCallback(this));
    }

    /**
     * 刷新
     */
    void refreshFromWeb() {
        // Always fetches starting from today; HistoryLoadCallback handles the result.
        MeasureHelper.fetchHistories(HistoryFragment.this, DateUtils.today(), user.getServerId(), new HistoryLoadCallback(HistoryFragment.this));
    }

    @Override
    public void onRightClick() {
        // The right title button asks for confirmation before reloading.
        DialogFactory.showCustomDialog(getActivity(), new ReloadHistoryConfirm(this));

    }

    public void onClickDeleteHistoryData(View view) {
        DialogFactory.showCustomDialog(getActivity(), new HistoryDeleteConfirm(this));

    }

    @Override
    public void onDeleteSuccess(MeasuredData data, boolean updateChart, MeasuredData latestData) {
        // The chart store uses the current user's id, not the viewed user's. When no latest
        // measurement is passed, the chart drops the removed one; otherwise it is updated with
        // latestData.
        if (updateChart) {
            ChartStore chartStore = new ChartStore(CurrentUser.getCurrentUserId());
            if (latestData == null) {
                if (this.data != null) {
                    chartStore.deleteData(this.data);
                }
            } else {
                chartStore.updateData(latestData);
            }
        }
        // Order matters: the local row of the previously selected measurement is deleted before
        // data is replaced with the new selection passed in.
        if (this.data != null) {
            MeasuredDataDao.deleteByServerId(this.data.getServerId());
        }
        this.data = data;
        // With nothing left to select, cached fragment 0 of the main activity is removed;
        // getActivity() is checked first because the fragment may no longer be attached.
        if (this.data == null && getActivity() != null) {
            getMainActivity().removeCacheFragment(0);
        }
        // Posted so that showData runs on the main thread whichever thread calls this method.
        ThreadUtils.runOnMainThread(new ShowHistoryDataRunnable(this));
    }

    @Override
    public void onYearChanged(String dateText) {
        yearTv.setText(dateText + "年");
    }

    @Override
    public void onDataChange(MeasuredData mdata) {
        // A selection from the adapter replaces the shown measurement and rebuilds the right side.
        data = mdata;
        showData();
    }

    public void onReportBtnClick(View view) {
        turnToReport();
    }

    public void showData() {
        if (data != null) { //如果有数据
            noDataText.setVisibility(View.GONE);
            historyRightList.setVisibility(View.VISIBLE);
            historyReportBtn.setVisibility(View.VISIBLE);
            historyDelete.setVisibility(View.VISIBLE);
            historyTime.setVisibility(View.VISIBLE);
            historyTime.setText("时间:" + DateUtils.timeOfDay(data.getDate()));
            // A new detail adapter is built from ReportBuilder on every refresh.
            HistoryAdapter detailAdapter = new HistoryAdapter(getActivity(), ReportBuilder.buildDetailReport(data));
            historyRightList.setAdapter(detailAdapter);
        } else { //如无数据
            noDataText.setVisibility(View.VISIBLE);
            historyDelete.setVisibility(View.GONE);
            historyReportBtn.setVisibility(View.GONE);
            historyRightList.setVisibility(View.GONE);
            historyTime.setVisibility(View.GONE);
        }

        // Repeated here so that re-rendering after a selection or a deletion keeps the controls
        // hidden for family or friends.
        if (lastFragment instanceof RemoteFamilyOrFriendInfoFragment) {// 家人或朋友
            historyDelete.setVisibility(View.GONE);
            historyReportBtn.setVisibility(View.GONE);
        }
    }

    /**
     * The checks run in order, and the first one that fails shows its toast: baby-mode user (type
     * 3), no measurement, measurement age under 10, measurement taken in baby mode, or an invalid
     * result. Only when all pass does ReportFragment open with this measurement and user.
     */
    public void turnToReport() {
        if (user.getUserType() == 3) {
            ToastUtils.showToast("宝宝模式用户无法查看分析报告哦！");
        } else if (data == null) {
            ToastUtils.showToast("当前没有测量数据");
        } else if (data.calcAge() < 10) {
            ToastUtils.showToast("当前数据为十岁前的数据，无法查看分析报告");
        } else if (data.getUserType() == 3) {
            ToastUtils.showToast("您当前的数据是在宝宝模式下所测试的，无法进入分析报告哦!");
        } else if (!MeasureHelper.isValidResult(data)) {
            ToastUtils.showToast("需要正确测量才能看分析报告！");
        } else {
            ReportFragment fragment = new ReportFragment();
                fragment.setHd(data).setUser(user);
            turnTo(fragment);
        }
    }


}
