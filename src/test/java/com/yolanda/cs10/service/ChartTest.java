/*
 * Drives the chart and history screens under Robolectric against a stub server. Each test seeds
 * measurements into server.store, logs in through StandIn, and turns from the current fragment to
 * ChartFragment or HistoryFragment. It then checks what ChartStore holds after the sync, what the
 * fragment shows, and what the server still keeps. The server is created once for the class, while
 * StandIn.freshProcess runs before each test and StandIn.settle after it. measured reads
 * CurrentUser.getCurrentUserId() to tag each row, so it is called only after logInToMain.
 */
package com.yolanda.cs10.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.R;
import com.yolanda.cs10.StandIn;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.common.CurrentUser;
import com.yolanda.cs10.common.activity.MainActivity;
import com.yolanda.cs10.service.chart.ChartPoint;
import com.yolanda.cs10.service.chart.ChartStore;
import com.yolanda.cs10.service.chart.MeasureType;
import com.yolanda.cs10.service.chart.fragment.ChartFragment;
import com.yolanda.cs10.service.fragment.HistoryFragment;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/**
 * The charts (synced by MeasurementLoader into ChartStore) and the history list. Their caller in the other version is
 * the service grid, which has no route here, so the tests turn to them from the measure tab.
 */
@RunWith(RobolectricTestRunner.class)
public class ChartTest {
    /**
     * Shared by every test and static helper of the class; it is set once in startServer, so the
     * helpers work only after the class setup has run.
     */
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

    /**
     * Builds one server-side measurement dated daysAgo days before today at 07:30, stores it in
     * server.store.measurements under a fresh id, and returns it so a test can later look it up or
     * remove it by data_id. score and scale_type are fixed because no test here reads them.
     */
    static JSONObject measured(int daysAgo, double weight, double bmi, double bodyfat) {
        JSONObject m = new JSONObject();
        m.put("data_id", server.store.newId());
        m.put("user_id", CurrentUser.getCurrentUserId());
        // LocalDate.toString gives the ISO year-month-day form, which is joined by a space to the
        // time of day; for daysAgo 2 this is the date two days back followed by " 07:30:00".
        m.put("local_updated_at", LocalDate.now().minusDays(daysAgo) + " 07:30:00");
        m.put("weight", weight);
        m.put("bmi", bmi);
        m.put("bodyfat", bodyfat);
        m.put("score", 80);
        m.put("scale_type", 1);
        server.store.measurements.put(m.getLong("data_id"), m);
        return m;
    }

    /**
     * Keeps the values in list order and skips null entries, so the result can be compared with a
     * plain list of doubles.
     */
    static List<Double> values(List<ChartPoint> points) {
        List<Double> values = new ArrayList<>();
        for (ChartPoint p : points) {
            if (p != null) values.add(p.value);
        }
        return values;
    }

    @Test
    public void chartsSyncTheMeasurementsAndShowTheWeeksCurves() throws Exception {
        // Measurements are seeded only after login, because measured needs the logged-in user id.
        MainActivity main = StandIn.logInToMain();
        measured(5, 71.1, 24.0, 25.2);
        measured(2, 70.8, 23.9, 24.9);
        measured(0, 70.2, 23.7, 24.1);
        ((BaseFragment) main.getCurFragment()).turnTo(new ChartFragment());
        assertTrue(StandIn.await(() -> main.getCurFragment() instanceof ChartFragment));
        ChartFragment chart = (ChartFragment) main.getCurFragment();
        // The progress view turning GONE is taken as the end of loading; reading ChartStore before
        // that could find it not yet filled.
        assertTrue(StandIn.await(() -> chart.getView().findViewById(R.id.baseProgress).getVisibility() == View.GONE));
        // A new ChartStore for the same user id reads what the sync stored, apart from the
        // fragment's own objects.
        ChartStore store = new ChartStore(CurrentUser.getCurrentUserId());
        // The expected order is newest first: 70.2 from today, 70.8 from two days ago, 71.1 from
        // five days ago.
        assertEquals(java.util.Arrays.asList(70.2, 70.8, 71.1), values(store.getPoints(MeasureType.WEIGHT)));
        List<Double> shown = new ArrayList<>();
        for (ChartPoint p : chart.getReportData()) {
            if (p != null) shown.add(p.value);
        }
        // The curve shown is checked against the three body fat values. containsAll rather than
        // equality only requires that each of the week's measurements appears, whatever else the
        // list holds.
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList(24.1, 24.9, 25.2)));
    }

    @Test
    public void historyListsTheDaysAndDeletesTheShownMeasurement() throws Exception {
        MainActivity main = StandIn.logInToMain();
        JSONObject older = measured(3, 71.0, 24.0, 25.0);
        JSONObject newest = measured(0, 70.0, 23.7, 24.0);
        ((BaseFragment) main.getCurFragment()).turnTo(new HistoryFragment());
        assertTrue(StandIn.await(() -> main.getCurFragment() instanceof HistoryFragment));
        HistoryFragment history = (HistoryFragment) main.getCurFragment();
        ListView days = (ListView) history.getView().findViewById(R.id.historyLeftList);
        // Two measurements on two different days give two rows in the day list; the adapter can be
        // set after the fragment appears, hence the null check.
        assertTrue(StandIn.await(() -> days.getAdapter() != null && days.getAdapter().getCount() == 2));
        // The delete button removes the measurement currently shown; the assertions below show
        // this is the newest one, so the history opens on the latest day.
        history.getView().findViewById(R.id.historyDelete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup buttons = (ViewGroup) dialog.findViewById(R.id.dialog_btn_bar);
        // The last child of the dialog's button bar is the confirming button.
        buttons.getChildAt(buttons.getChildCount() - 1).performClick();
        assertTrue(StandIn.await(() -> !server.store.measurements.containsKey(newest.getLong("data_id"))));
        // Only the shown measurement goes; the older one stays on the server.
        assertTrue(server.store.measurements.containsKey(older.getLong("data_id")));
        assertTrue(StandIn.await(() -> days.getAdapter().getCount() == 1));
    }

    /**
     * Repeats the first test's steps: turn to ChartFragment, wait until it is current and its
     * progress view is GONE, then hand it back for reading.
     */
    static ChartFragment openCharts(MainActivity main) throws Exception {
        ((BaseFragment) main.getCurFragment()).turnTo(new ChartFragment());
        assertTrue(StandIn.await(() -> main.getCurFragment() instanceof ChartFragment));
        ChartFragment chart = (ChartFragment) main.getCurFragment();
        assertTrue(StandIn.await(() -> chart.getView().findViewById(R.id.baseProgress).getVisibility() == View.GONE));
        return chart;
    }

    /**
     * Re-reads chart.getReportData() on every call without nulls, so it reflects whichever period
     * tab is currently selected.
     */
    static List<Double> shown(ChartFragment chart) {
        List<Double> shown = new ArrayList<>();
        for (ChartPoint p : chart.getReportData()) {
            if (p != null) shown.add(p.value);
        }
        return shown;
    }

    @Test
    public void theMonthShowsWhatTheWeekLeavesOut() throws Exception {
        MainActivity main = StandIn.logInToMain();
        measured(20, 72.0, 24.3, 26.0);
        measured(1, 70.5, 23.8, 24.4);
        ChartFragment chart = openCharts(main);
        // The default week view shows only the body fat from one day ago (24.4); the value from 20
        // days ago lies outside the week.
        assertEquals(java.util.Arrays.asList(24.4), shown(chart));
        // After tapping the month tab, both 24.4 and 26.0 are within range.
        chart.getView().findViewById(R.id.chart_month).performClick();
        assertTrue(shown(chart).toString(), shown(chart).containsAll(java.util.Arrays.asList(24.4, 26.0)));
    }

    @Test
    public void refreshReloadsTheChartsFromTheServer() throws Exception {
        MainActivity main = StandIn.logInToMain();
        JSONObject gone = measured(3, 71.0, 24.0, 25.0);
        measured(1, 70.5, 23.8, 24.4);
        ChartFragment chart = openCharts(main);
        // Both seeded measurements, from three days and one day ago, fall inside the week.
        assertEquals(2, shown(chart).size());
        // The server changes after the first load: one row is removed and one is added for today.
        // The refresh must therefore replace the stored points, not add to them.
        server.store.measurements.remove(gone.getLong("data_id"));
        measured(0, 70.1, 23.6, 24.0);
        // The title bar's right image asks for confirmation first; the last button of that dialog
        // starts the reload.
        chart.getView().findViewById(R.id.rightImage).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup buttons = (ViewGroup) dialog.findViewById(R.id.dialog_btn_bar);
        buttons.getChildAt(buttons.getChildCount() - 1).performClick();
        assertTrue(StandIn.await(() -> chart.getView().findViewById(R.id.baseProgress).getVisibility() == View.GONE));
        // After the reload, ChartStore holds 70.1 and 70.5, newest first, and no longer holds the
        // deleted 71.0.
        assertEquals(java.util.Arrays.asList(70.1, 70.5), values(new ChartStore(CurrentUser.getCurrentUserId()).getPoints(MeasureType.WEIGHT)));
        // The shown curve is awaited as well, since it may update after the progress view hides;
        // 25.0 belonged to the deleted measurement.
        assertTrue(shown(chart).toString(), StandIn.await(() -> shown(chart).containsAll(java.util.Arrays.asList(24.0, 24.4)) && !shown(chart).contains(25.0)));
    }
}
