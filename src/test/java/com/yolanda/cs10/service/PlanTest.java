/*
 * Drives the 21-day plan screens, entered through MainActivity's arc menu, against the stub
 * server. measured and planOnServer seed the server store. startPlan walks the chooser, the
 * measurement selection and the start button until the calendar shows. Other helpers tap list
 * rows, dialog buttons and share targets. Assertions read the plan objects in server.store.plans
 * directly, including their status and details, together with the current fragment, its labels and
 * the latest toast. The seeding helpers read CurrentUser, so each test logs in first.
 */
package com.yolanda.cs10.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.R;
import com.yolanda.cs10.StandIn;
import com.yolanda.cs10.airhealth.fragment.PublishedTopicFragment;
import com.yolanda.cs10.common.CurrentUser;
import com.yolanda.cs10.common.activity.MainActivity;
import com.yolanda.cs10.common.push.PushReceiver;
import com.yolanda.cs10.measure.view.ArcMenu;
import com.yolanda.cs10.service.plan.fragment.PlanReportFragment;
import com.yolanda.cs10.service.plan.fragment.PlanTaskInfoFragment;
import com.yolanda.cs10.service.plan.fragment.WheelPlanFragment;
import com.yolanda.cs10.system.fragment.SystemFragment;
import com.yolanda.cs10.service.plan.fragment.PlanAndProFragment;
import com.yolanda.cs10.service.plan.fragment.PlanCalendarFragment;
import com.yolanda.cs10.service.plan.fragment.SelectPlanDataFragment;
import com.yolanda.cs10.util.DateUtils;

import cn.jpush.android.api.JPushInterface;

import java.time.LocalDate;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The 21-day plan: started from the measure tab's arc menu, its days, its report, its end. */
@RunWith(RobolectricTestRunner.class)
public class PlanTest {
    static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandIn.server();
    }

    @Before
    public void freshPreferences() throws Exception {
        StandIn.freshProcess();
    }

    @After
    public void settle() throws Exception {
        StandIn.settle();
    }

    /** A measurement of the logged-in user on the server, as the scale would have sent it. */
    static JSONObject measured(String at, double weight, double bodyfat) {
        // The date-time is passed in whole, and there is no bmi; tests compare the returned
        // data_id with the measurement_id the app writes into a plan's details.
        JSONObject m = new JSONObject();
        m.put("data_id", server.store.newId());
        m.put("user_id", CurrentUser.getCurrentUserId());
        m.put("local_updated_at", at);
        m.put("weight", weight);
        m.put("bodyfat", bodyfat);
        m.put("score", 80);
        m.put("scale_type", 1);
        server.store.measurements.put(m.getLong("data_id"), m);
        return m;
    }

    /**
     * Clicks the child at index in the arc menu's layout; every test here uses index 1, the plan
     * item.
     */
    static void tapArcItem(MainActivity main, int index) throws Exception {
        ArcMenu menu = (ArcMenu) main.findViewById(R.id.arcMenu);
        menu.mArcLayout.getChildAt(index).performClick();
    }

    /**
     * Sends only an ACTION_DOWN at 5,5, with no matching up event; the selection rows react to
     * this, which startPlan and the tomorrow test rely on.
     */
    static void tapRow(View row) {
        long now = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
    }

    /**
     * Fires the list's item click for position with a freshly built row view and an id equal to
     * the position, without any layout.
     */
    static void pick(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Through the arc menu's plan item: the plan, profession and measurement chosen, then started. */
    static void startPlan(MainActivity main) throws Exception {
        // Plan row 1 and profession row 0 are picked; the first test finds plan_id 2 and
        // profession_id 1 on the server, so each stored id is the row position plus one.
        tapArcItem(main, 1);
        assertTrue(StandIn.await(() -> main.getCurFragment() instanceof PlanAndProFragment));
        PlanAndProFragment chooser = (PlanAndProFragment) main.getCurFragment();
        View screen = chooser.getView();
        pick((ListView) screen.findViewById(R.id.lvplan), 1);
        pick((ListView) screen.findViewById(R.id.lvprofession), 0);
        screen.findViewById(R.id.edmeasurement).performClick();
        assertTrue(StandIn.await(() -> main.getCurFragment() instanceof SelectPlanDataFragment));
        SelectPlanDataFragment select = (SelectPlanDataFragment) main.getCurFragment();
        ListView rows = (ListView) select.getView().findViewById(R.id.lvselectdata);
        // Row 1 of the selection list is the measurement seeded for today, as the first test's
        // measurement_id check confirms.
        tapRow(rows.getAdapter().getView(1, null, rows));
        select.getView().findViewById(R.id.btnSelect).performClick();
        // btnSelect returns to the same chooser instance, so screen still points at its views for
        // the start button.
        assertTrue(StandIn.await(() -> main.getCurFragment() == chooser));
        screen.findViewById(R.id.start_plan).performClick();
        assertTrue(StandIn.await(() -> main.getCurFragment() instanceof PlanCalendarFragment));
    }

    @Test
    public void arcMenuStartsAPlanFromTheChosenMeasurement() throws Exception {
        MainActivity main = StandIn.logInToMain();
        JSONObject m = measured(DateUtils.formatDay(DateUtils.today()) + " 07:30:00", 72.4, 24.5);
        startPlan(main);
        // The newest plan is the last one added to the store's list.
        JSONObject plan = server.store.plans.get(server.store.plans.size() - 1);
        assertEquals(CurrentUser.getCurrentUserId(), plan.getLongValue("user_id"));
        assertEquals(2, plan.getIntValue("plan_id"));
        assertEquals(1, plan.getIntValue("profession_id"));
        // The first day's detail records the measurement chosen when the plan started.
        assertEquals(m.getLong("data_id"), plan.getJSONArray("details").getJSONObject(0).getLong("measurement_id"));
    }

    /** A plan of the logged-in user on the server that started daysAgo, with a day's detail for each weight given (days 1, 21). */
    static JSONObject planOnServer(int daysAgo, int status, double first, double last) {
        // Detail dates are start plus position minus one. With daysAgo 22, day 1 falls 22 days ago
        // and day 21 falls two days ago, so all 21 days are over. For status, the tests below read
        // 2 after a cancel and 1 after a finish.
        JSONObject plan = new JSONObject();
        plan.put("id", server.store.newId());
        plan.put("user_id", CurrentUser.getCurrentUserId());
        plan.put("plan_id", 2);
        plan.put("profession_id", 1);
        LocalDate start = LocalDate.now().minusDays(daysAgo);
        plan.put("start_date", start.toString());
        plan.put("status", status);
        com.alibaba.fastjson.JSONArray details = new com.alibaba.fastjson.JSONArray();
        int[] days = {1, 21};
        double[] weights = {first, last};
        for (int i = 0; i < 2; i++) {
            JSONObject detail = new JSONObject();
            detail.put("date", start.plusDays(days[i] - 1).toString());
            detail.put("position_of_day", days[i]);
            // The measurement_id is fixed at 1 and is not tied to any seeded measurement.
            detail.put("measurement_id", 1);
            detail.put("weight", weights[i]);
            detail.put("bodyfat", 24.0);
            detail.put("expect_intake_value", 1500);
            detail.put("expect_consume_value", 200);
            details.add(detail);
        }
        plan.put("details", details);
        server.store.plans.add(plan);
        return plan;
    }

    /**
     * The last button of the latest dialog's button bar is the confirming one.
     */
    static void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup buttons = (ViewGroup) dialog.findViewById(R.id.dialog_btn_bar);
        buttons.getChildAt(buttons.getChildCount() - 1).performClick();
    }

    static String text(PlanReportFragment report, int id) {
        return ((TextView) report.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void todaysCellShowsTheDaysStepsOnTheWheelAndItsDetails() throws Exception {
        MainActivity main = StandIn.logInToMain();
        measured(DateUtils.formatDay(DateUtils.today()) + " 07:30:00", 72.4, 24.5);
        startPlan(main);
        GridView calendar = (GridView) main.getCurFragment().getView().findViewById(R.id.calendarGridView);
        // Date.getDay gives the weekday, 0 for Sunday through 6; the test takes today's cell to
        // sit at that index in the calendar grid.
        int today = new java.util.Date().getDay();
        calendar.performItemClick(null, today, today);
        assertTrue(StandIn.await(() -> main.getCurFragment() instanceof WheelPlanFragment));
        WheelPlanFragment wheel = (WheelPlanFragment) main.getCurFragment();
        // On a plan started just now nothing is recorded for the day, so the wheel's value reads
        // "0".
        assertEquals("0", ((TextView) wheel.getView().findViewById(R.id.wheelkcal)).getText().toString());
        wheel.getView().findViewById(R.id.details_planBtn).performClick();
        assertTrue(StandIn.await(() -> main.getCurFragment() instanceof PlanTaskInfoFragment));
        ListView tasks = (ListView) main.getCurFragment().getView().findViewById(R.id.healthLv);
        assertTrue(tasks.getAdapter().getCount() > 0);
    }

    @Test
    public void calendarButtonCancelsTheRunningPlan() throws Exception {
        MainActivity main = StandIn.logInToMain();
        measured(DateUtils.formatDay(DateUtils.today()) + " 07:30:00", 72.4, 24.5);
        startPlan(main);
        JSONObject plan = server.store.plans.get(server.store.plans.size() - 1);
        main.getCurFragment().getView().findViewById(R.id.bottomBtn).performClick();
        confirmDialog();
        // Cancelling sets the stored plan's status to 2 and leaves the plan screens for
        // SystemFragment.
        assertTrue(StandIn.await(() -> plan.getIntValue("status") == 2));
        assertTrue(StandIn.await(() -> main.getCurFragment() instanceof SystemFragment));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.plan_cancel_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void arcMenuShowsTheReportOfAPlanWhoseDaysAreOver() throws Exception {
        MainActivity main = StandIn.logInToMain();
        // Started 22 days ago and still status 0: the arc item then opens the report instead of
        // the chooser. A weight going from 72.0 to 70.0 gives the success summary.
        planOnServer(22, 0, 72.0, 70.0);
        tapArcItem(main, 1);
        assertTrue(StandIn.await(() -> main.getCurFragment() instanceof PlanReportFragment));
        PlanReportFragment report = (PlanReportFragment) main.getCurFragment();
        assertEquals("标准计划", text(report, R.id.planTv));
        assertEquals(main.getString(R.string.plan_report_finish), text(report, R.id.titleTv));
        assertEquals(main.getString(R.string.plan_report_finish_summarize_success), text(report, R.id.summarizeTv));
    }

    /** Taps the title bar's share image and a target of the share panel (0 the circle, 4 QQ). */
    static void share(MainActivity main, int target) {
        // The share panel's target grid is the first child of contentFly in the latest dialog; it
        // is clicked with no view, by position only.
        main.findViewById(R.id.rightImage).performClick();
        GridView targets = (GridView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.contentFly)).getChildAt(0);
        targets.performItemClick(null, target, target);
    }

    @Test
    public void planReportIsSharedToQqAndToTheCircle() throws Exception {
        MainActivity main = StandIn.logInToMain();
        planOnServer(22, 0, 72.0, 70.0);
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        qq.versionName = "5.0";
        // A package with this name is put into the shadow package manager before target 4 is
        // tapped.
        shadowOf(main.getPackageManager()).installPackage(qq);
        tapArcItem(main, 1);
        assertTrue(StandIn.await(() -> main.getCurFragment() instanceof PlanReportFragment));
        share(main, 4);
        assertTrue(StandIn.await(() -> main.getString(R.string.report_share_share_completed).equals(ShadowToast.getTextOfLatestToast())));
        // Target 0 opens PublishedTopicFragment inside the app.
        share(main, 0);
        assertTrue(StandIn.await(() -> main.getCurFragment() instanceof PublishedTopicFragment));
    }

    @Test
    public void historyLeafsThroughTheEarlierPlans() throws Exception {
        MainActivity main = StandIn.logInToMain();
        measured(DateUtils.formatDay(DateUtils.today()) + " 07:30:00", 72.4, 24.5);
        // the earliest plan was ended before any of its days was recorded
        planOnServer(100, 2, 75.0, 75.0).getJSONArray("details").clear();
        // Changing plan_id after seeding makes this plan show a different plan name from the
        // others.
        planOnServer(70, 1, 75.0, 73.0).put("plan_id", 1);
        planOnServer(40, 2, 73.0, 72.9);
        tapArcItem(main, 1);
        assertTrue(StandIn.await(() -> main.getCurFragment() instanceof PlanAndProFragment));
        main.getCurFragment().getView().findViewById(R.id.historyTv).performClick();
        // The history opens on the latest plan, the one from 40 days ago: 73.0 to 72.9 gives the
        // failure summary, while the 70-day plan's 75.0 to 73.0 gives success.
        assertTrue(StandIn.await(() -> main.getCurFragment() instanceof PlanReportFragment));
        PlanReportFragment report = (PlanReportFragment) main.getCurFragment();
        assertEquals("标准计划", text(report, R.id.planTv));
        assertEquals(main.getString(R.string.plan_report_finish_summarize_failure), text(report, R.id.summarizeTv));
        assertEquals(View.VISIBLE, report.getView().findViewById(R.id.prevBtn).getVisibility());
        report.getView().findViewById(R.id.prevBtn).performClick();
        assertEquals("轻松计划", text(report, R.id.planTv));
        assertEquals(main.getString(R.string.plan_report_finish_summarize_success), text(report, R.id.summarizeTv));
        // The second prev tap reaches the 100-day plan, the earliest, so prevBtn hides afterwards.
        report.getView().findViewById(R.id.prevBtn).performClick();
        // its chart has no day to select and draws empty
        View chart = report.getView().findViewById(R.id.planChart);
        // Drawing into a bitmap of the chart's own size must finish without throwing, even though
        // the chart has no point.
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)));
        assertEquals(View.GONE, report.getView().findViewById(R.id.prevBtn).getVisibility());
    }

    @Test
    public void planPushOffersToSwitchToTheReport() throws Exception {
        MainActivity main = StandIn.logInToMain();
        planOnServer(22, 0, 72.0, 71.9);
        Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED);
        // The extra carries push_type plan and push_code complete; the receiver answers with a
        // dialog whose confirming button switches to the report.
        push.putExtra(JPushInterface.EXTRA_EXTRA, "{\"push_type\":\"plan\",\"push_code\":\"complete\"}");
        push.putExtra(JPushInterface.EXTRA_ALERT, "您的21天计划已结束");
        new PushReceiver().onReceive(main, push);
        confirmDialog();
        assertTrue(StandIn.await(() -> main.getCurFragment() instanceof PlanReportFragment));
        PlanReportFragment report = (PlanReportFragment) main.getCurFragment();
        assertTrue(StandIn.await(() -> "标准计划".equals(text(report, R.id.planTv))));
        // 72.0 to 71.9 is a loss of 0.1, which again gives the failure summary.
        assertEquals(main.getString(R.string.plan_report_finish_summarize_failure), text(report, R.id.summarizeTv));
    }

    @Test
    public void startNeedsAMeasurementAndEveryChoice() throws Exception {
        MainActivity main = StandIn.logInToMain();
        tapArcItem(main, 1);
        // Without any measurement, the plan item refuses with a toast before the chooser opens.
        assertTrue(StandIn.await(() -> main.getString(R.string.calender_turnto_null).equals(ShadowToast.getTextOfLatestToast())));
        measured(DateUtils.formatDay(DateUtils.today()) + " 07:30:00", 72.4, 24.5);
        tapArcItem(main, 1);
        assertTrue(StandIn.await(() -> main.getCurFragment() instanceof PlanAndProFragment));
        View screen = main.getCurFragment().getView();
        View start = screen.findViewById(R.id.start_plan);
        // Each missing choice has its own toast, checked in turn: nothing chosen, then no
        // profession, then no measurement.
        start.performClick();
        assertEquals(main.getString(R.string.plan_plan_pro_data_null), ShadowToast.getTextOfLatestToast());
        pick((ListView) screen.findViewById(R.id.lvplan), 0);
        start.performClick();
        assertEquals(main.getString(R.string.plan_no_select_profession), ShadowToast.getTextOfLatestToast());
        pick((ListView) screen.findViewById(R.id.lvprofession), 2);
        start.performClick();
        assertEquals(main.getString(R.string.plan_no_select_data), ShadowToast.getTextOfLatestToast());
        // None of the refused starts stored a plan for the user.
        assertTrue(server.store.plans.stream().noneMatch(p -> p.getLongValue("user_id") == CurrentUser.getCurrentUserId()));
    }

    @Test
    public void tomorrowTakesAMeasurementForItsDetailAndLaterDaysAreRefused() throws Exception {
        MainActivity main = StandIn.logInToMain();
        JSONObject m = measured(DateUtils.formatDay(DateUtils.today()) + " 07:30:00", 72.4, 24.5);
        startPlan(main);
        PlanCalendarFragment calendarScreen = (PlanCalendarFragment) main.getCurFragment();
        GridView calendar = (GridView) calendarScreen.getView().findViewById(R.id.calendarGridView);
        int today = new java.util.Date().getDay();
        // Today's weekday index plus 2 is the day after tomorrow, which cannot be opened yet.
        calendar.performItemClick(null, today + 2, today + 2);
        assertEquals("计划还未开始，无法查看。", ShadowToast.getTextOfLatestToast());
        // Tomorrow's cell instead asks for a measurement for that day's detail.
        calendar.performItemClick(null, today + 1, today + 1);
        assertTrue(StandIn.await(() -> main.getCurFragment() instanceof SelectPlanDataFragment));
        SelectPlanDataFragment select = (SelectPlanDataFragment) main.getCurFragment();
        ListView rows = (ListView) select.getView().findViewById(R.id.lvselectdata);
        tapRow(rows.getAdapter().getView(1, null, rows));
        select.getView().findViewById(R.id.btnSelect).performClick();
        assertTrue(StandIn.await(() -> main.getCurFragment() instanceof PlanTaskInfoFragment));
        JSONObject plan = server.store.plans.get(server.store.plans.size() - 1);
        JSONObject second = plan.getJSONArray("details").getJSONObject(1);
        assertEquals(LocalDate.now().plusDays(1).toString(), second.getString("date"));
        // The new detail is the second one: dated tomorrow, position 2, linked to today's
        // measurement.
        assertEquals(2, second.getIntValue("position_of_day"));
        assertEquals(m.getLong("data_id"), second.getLong("measurement_id"));
    }

    @Test
    public void finishCountsOnlyOnceTheTwentyOneDaysAreOver() throws Exception {
        MainActivity main = StandIn.logInToMain();
        JSONObject running = planOnServer(5, 0, 72.0, 71.0);
        // A one-element array lets the lambda record that the callback ran.
        boolean[] finished = new boolean[1];
        // Called directly with the current fragment; five days into the plan the finish is refused
        // with a toast, and the status stays 0.
        com.yolanda.cs10.service.plan.PlanUtils.finishUserPlan((com.yolanda.cs10.base.BaseFragment) main.getCurFragment(), () -> finished[0] = true);
        assertTrue(StandIn.await(() -> "操作失败".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, running.getIntValue("status"));
        // Moving the same stored object's start to 22 days ago puts all 21 days in the past, so
        // the next call runs the callback and sets the status to 1.
        running.put("start_date", LocalDate.now().minusDays(22).toString());
        com.yolanda.cs10.service.plan.PlanUtils.finishUserPlan((com.yolanda.cs10.base.BaseFragment) main.getCurFragment(), () -> finished[0] = true);
        assertTrue(StandIn.await(() -> finished[0]));
        assertEquals(1, running.getIntValue("status"));
    }
}
