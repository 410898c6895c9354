/*
 * Report screen for one measurement with two radio tabs: tab 0 shows the summary list, and tab 1
 * shows the deep report with an avatar. The caller can set the measurement and user through the
 * chained setters; otherwise initData falls back to the current measurement and user. initListener
 * builds both adapters and the avatar from the values initData resolves. radioIndex remembers the
 * open tab, so initData restores it. Summary items can open the expert page through
 * ReportStandListener, and share opens a ShareHelper dialog.
 */
package com.yolanda.cs10.service.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.airhealth.fragment.MyHealthExpertFragment;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.common.CurrentMeasureData;
import com.yolanda.cs10.common.CurrentUser;
import com.yolanda.cs10.common.ShareHelper;
import com.yolanda.cs10.common.calc.ReportBuilder;
import com.yolanda.cs10.common.view.BottomDialog;
import com.yolanda.cs10.common.view.MyLayoutManage;
import com.yolanda.cs10.measure.MeasureHelper;
import com.yolanda.cs10.measure.fragemnt.MeasureFragment;
import com.yolanda.cs10.model.MeasuredData;
import com.yolanda.cs10.model.User;
import com.yolanda.cs10.service.adapter.DeepReportAdapter;
import com.yolanda.cs10.service.adapter.ReportAdapter;
import com.yolanda.cs10.service.adapter.ReportStandListener;
import com.yolanda.cs10.service.diary.fragment.EditDiaryFragment;
import com.yolanda.cs10.service.view.DeepReportAvatar;
import com.yolanda.cs10.util.ToastUtils;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 健康测量报告页面
 */
public class ReportFragment extends BaseFragment implements ReportStandListener {
    @ViewInject(id = R.id.analyzeLV)
    ListView analyzeLV;
    @ViewInject(id = R.id.deepReportRly)
    RelativeLayout deepReportRly;
    @ViewInject(id = R.id.deepReportRv)
    RecyclerView deepReportRv;
    @ViewInject(id = R.id.deepReportSl)
    ScrollView deepReportSl;
    @ViewInject(id = R.id.avatarView)
    DeepReportAvatar avatarView;
    BottomDialog dialog;

    @ViewInject(id = R.id.examContainer)
    ScrollView examContainer;

    private User user;
    private MeasuredData healthData;

    /**
     * Open tab, 0 for the summary and 1 for the deep report; read by getRadioDefaultIndex and
     * initData.
     */
    int radioIndex = 0;

    /**
     * Returns this so calls can be chained, as HistoryFragment does with
     * setHd(data).setUser(user).
     */
    public ReportFragment setHd(MeasuredData healthData) {

        this.healthData = healthData;
        return this;
    }

    public ReportFragment setUser(User u) {
        user = u;
        return this;
    }

    @Override
    public int getRadioDefaultIndex() {
        return radioIndex;
    }

    @Override
    public String[] getRadioTitles() {
        return super.getRadioTitles();
    }

    @Override
    public String getCaption() {
        // Data in type group F gets no caption. The title bar asks before initData's fallback to the current measurement.
        return MeasureHelper.isTypeGroupF(healthData != null ? healthData : CurrentMeasureData.getCurrent()) ? null : BaseApp.getStringRes(R.string.plan_data_report);
    }

    @Override
    public int getResId() {
        return R.layout.analyzer_report;
    }

    @Override
    protected void initData() {
        // The deep report list gets its layout manager here, before initListener attaches its
        // adapter.
        MyLayoutManage layoutManage = new MyLayoutManage(getActivity());
        deepReportRv.setLayoutManager(layoutManage);

        if (user == null) {
            user = CurrentUser.getCurrentUser();
        }
        if (healthData == null) {
            healthData = CurrentMeasureData.getCurrent();
        }
        // Restores the tab kept in radioIndex, so a rebuilt view opens on the tab last chosen.
        if (radioIndex == 0) {
            examContainer.setVisibility(View.VISIBLE);
            deepReportSl.setVisibility(View.GONE);
        } else {
            examContainer.setVisibility(View.GONE);
            deepReportSl.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void initListener() {
        // The same adapter serves as both the list adapter and the item-click listener; it reports
        // expert requests back here and is given a runnable for its completion action.
        ReportAdapter r = new ReportAdapter(getActivity(), analyzeLV, ReportBuilder.buildSummary(healthData), user);
        analyzeLV.setAdapter(r);
        analyzeLV.setOnItemClickListener(r);
        r.setCompletionAction(new DismissReportDialogRunnable(this));
        r.setStandListener(this);

        DeepReportAdapter deepReportAdapter = new DeepReportAdapter(getActivity(), healthData, user);
        deepReportRv.setAdapter(deepReportAdapter);

        avatarView.setData(user, healthData);
    }

    @Override
    public int getRightImageResId() {
        return 0;
    }

    @Override
    public void onRadioClicked(int index) {
        if (index == 0) {
            examContainer.setVisibility(View.VISIBLE);
            deepReportSl.setVisibility(View.GONE);
            radioIndex = 0;
        } else {
            // The deep report is shown only for adults; on refusal, radioIndex and the visible tab
            // stay unchanged.
            if (!MeasureHelper.isAdult(healthData)) {
                ToastUtils.showToast(R.string.can_not_enter_deep_report);
                return;
            }
            radioIndex = 1;
            examContainer.setVisibility(View.GONE);
            deepReportSl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onShareClick() {
        final ShareHelper helper = new ShareHelper(getActivity());
        helper.showShareDialog(this, 1);
        helper.setShareCallback(new ReportShareListener(this,helper));
    }

    @Override
    public boolean showShareImage() {
        // Every branch returns false, so no share image is offered whichever fragment came before.
        if (lastFragment instanceof ServiceFragment || lastFragment instanceof HistoryFragment || lastFragment instanceof EditDiaryFragment) {
            return false;
        } else if (lastFragment instanceof MeasureFragment) {
            return false;
        } else {
            return false;
        }
    }

    @Override
    public void onRecommendedExperts() {
        turnTo(new MyHealthExpertFragment());
    }

    /**
     * Both expert callbacks open the same MyHealthExpertFragment.
     */
    @Override
    public void onMoreStandItem() {
        turnTo(new MyHealthExpertFragment());
    }


}
