package com.yolanda.cs10.system;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.R;
import com.yolanda.cs10.StandIn;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.common.activity.MainActivity;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** For the System tab tests: logging in, and tapping and touching the screens as a user does. */
@RunWith(RobolectricTestRunner.class)
public abstract class SystemScreens {
    static StubServer server;
    MainActivity main;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandIn.server();
    }

    @Before
    public void logIn() throws Exception {
        StandIn.freshProcess();
        main = StandIn.logInToMain();
    }

    @After
    public void settle() throws Exception {
        StandIn.settle();
    }

    /** The alarm helper keeps the context of its first caller, as one process does; a test is a new process. */
    static void newProcessAlarms() throws Exception {
        Field instance = com.yolanda.cs10.system.AlarmScheduler.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Stops the bind screen's wave animation once the scan runs: its thread sleeps 50 ms a tick, and under Robolectric
     * that sleep only moves the fake clock, so the thread would flood the main looper.
     */
    static void stopWaves(View wave) {
        ((com.yolanda.cs10.system.view.BleWaveView) wave).stopScan();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the System tab. */
    void openSystemTab() {
        tap(R.id.systemLy);
    }

    /** Taps a view of the current screen (the fragment's, else the activity's) and lets the looper run. */
    BaseFragment tap(int id) {
        View root = main.getCurFragment().getView();
        View view = root != null && root.findViewById(id) != null ? root.findViewById(id) : main.findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main.getCurFragment();
    }

    /** A short touch on a view, as a finger gives it. */
    static void touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the confirming (last) button of the dialog on top. */
    static void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup bar = dialog.findViewById(R.id.dialog_btn_bar);
        for (int i = bar.getChildCount() - 1; i >= 0; i--) {
            if (bar.getChildAt(i) instanceof Button) {
                bar.getChildAt(i).performClick();
                break;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for a message dialog (not the loading one) to show. */
    static boolean awaitMessageDialog() throws Exception {
        return StandIn.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.msgTv) != null);
    }

    static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.msgTv)).getText().toString();
    }

    /** Taps row `position` of a list as a user does. */
    static void tapRow(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The account on the stand-in server that the app is logged in as. */
    static JSONObject account() {
        return server.store.userOfSession(BaseApp.systemInfo);
    }

    static Object waveDevice(View wave) throws Exception {
        List<?> devices = (List<?>) field(wave, "devices");
        return devices.isEmpty() ? null : devices.get(0);
    }

    static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    static void tapKey(View root, String digit) {
        int[] keys = {R.id.key_0, R.id.key_1, R.id.key_2, R.id.key_3, R.id.key_4, R.id.key_5, R.id.key_6, R.id.key_7,
                R.id.key_8, R.id.key_9};
        root.findViewById(keys[Integer.parseInt(digit)]).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
