/*
 * End-to-end Robolectric tests of the Measure tab against a StubServer started once for the class.
 * Each test begins with StandIn.freshProcess, usually logs in to MainActivity, and drives the
 * scale either through the real GATT callback or by dispatching frames straight into a
 * ProtocolDispatcher bound to the screen's BLE helper. Effects are then awaited in three places:
 * the server store, read under its lock by uploaded(); the local MeasuredDataDao; and the views,
 * dialogs and toasts of the screen. Because uploads and UI updates happen off the test thread,
 * each check is polled with StandIn.await instead of asserted at once.
 */
package com.yolanda.cs10.measure;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.R;
import com.yolanda.cs10.StandIn;
import com.yolanda.cs10.common.CurrentMeasureData;
import com.yolanda.cs10.common.CurrentUser;
import com.yolanda.cs10.common.activity.MainActivity;
import com.yolanda.cs10.common.calc.ItemReport;
import com.yolanda.cs10.common.calc.ReportBuilder;
import com.yolanda.cs10.common.calc.ReportResult;
import com.yolanda.cs10.measure.ble.BleConnection;
import com.yolanda.cs10.measure.ble.FrameParser;
import com.yolanda.cs10.measure.ble.PacketBuilder;
import com.yolanda.cs10.measure.ble.ProtocolDispatcher;
import com.yolanda.cs10.measure.fragemnt.MeasureBabyFragment;
import com.yolanda.cs10.measure.fragemnt.ManualAddWeightFragment;
import com.yolanda.cs10.measure.fragemnt.MeasureFragment;
import com.yolanda.cs10.model.MeasuredData;
import com.yolanda.cs10.model.User;
import com.yolanda.cs10.service.fragment.ReportFragment;
import com.yolanda.cs10.service.view.ReportHintIView;
import com.yolanda.cs10.user.activity.LoginActivity;
import com.yolanda.cs10.util.DataAccess;
import com.yolanda.cs10.util.DateUtils;
import com.yolanda.cs10.util.DensityUtil;

import java.util.Arrays;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The Measure tab: a reading from the scale, computed, saved, uploaded and shown; the latest loaded; stored and baby readings. */
@RunWith(RobolectricTestRunner.class)
public class MeasureTest {
    /**
     * Shared by every test and started once, so uploaded() must filter by profile id to ignore
     * other tests' data.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandIn.server();
    }

    @Before
    public void freshStart() throws Exception {
        // Each test starts a new process state from StandIn.
        StandIn.freshProcess();
        // nor a measurement from an earlier test
        CurrentMeasureData.setCurrent(null);
    }

    @After
    public void settle() throws Exception {
        // Called after every test, including failed ones.
        StandIn.settle();
    }

    /** A frame as the scale sends it: command, length, version, the values, the checksum. */
    static byte[] frame(int command, int version, int... values) {
        return PacketBuilder.buildPacket(command, version, values);
    }

    /** The scale as the GATT callback hands its notifications on, to the screen's connection. */
    static ProtocolDispatcher scale(MeasureBaseFragment fragment, int scaleType) {
        // Bound to the screen's own BLE helper with the fragment as listener, so dispatched frames
        // reach the screen as a real notification would.
        ProtocolDispatcher scale = new ProtocolDispatcher(fragment.bleHelper, fragment);
        scale.setMode(scaleType);
        // The same MAC the bound scale uses in the connection test.
        scale.setMac("C4:7F:51:00:00:01");
        return scale;
    }

    /** The latest measurement the server holds for the profile, or null; read under the lock its handlers write under. */
    static JSONObject uploaded(long profileId) {
        JSONObject found = null;
        synchronized (server.store) {
            for (JSONObject m : server.store.measurements.values()) {
                // found is overwritten on each match, so the result is the last matching entry in
                // the map's iteration order, or null if none matches.
                if (m.getLongValue("user_id") == profileId) found = m;
            }
        }
        return found;
    }

    /** onResume restarts the connection from a thread of its own (stop, then start): a scan begun before its end would be stopped. */
    static void awaitBleRestart(MeasureBaseFragment fragment) throws Exception {
        // Done once the helper is not stopped and no thread's stack still contains a
        // BleRestartRunnable frame.
        assertTrue(StandIn.await(() -> !fragment.bleHelper.isStopped() && Thread.getAllStackTraces().values().stream()
                .noneMatch(stack -> Arrays.stream(stack).anyMatch(frame -> frame.getClassName().endsWith("BleRestartRunnable")))));
    }

    /** Turns Bluetooth on or off, as the system does, with its broadcast. */
    static void switchBluetooth(MainActivity main, boolean on) throws Exception {
        // The shadow adapter's state is changed first, so the screen reads the new state when the
        // broadcast arrives.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(on);
        main.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED));
        StandIn.await(() -> true);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void boundScaleConnectsAndItsReadingIsComputedSavedUploadedAndReported() throws Exception {
        MainActivity main = StandIn.logInToMain();
        MeasureFragment fragment = (MeasureFragment) main.getCurFragment();
        long profileId = CurrentUser.getCurrentUserId();
        // Waits for the restart begun by onResume before the scan below, which it would otherwise
        // stop.
        awaitBleRestart(fragment);
        // the bound scale, found by the scan, connected; version 18 frames: start, then 70.0 kg with the resistances 500 and 450
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        switchBluetooth(main, true);
        BluetoothDevice device = adapter.getRemoteDevice("C4:7F:51:00:00:01");
        shadowOf(device).setName("Yolanda-CS10");
        // The scan result alone starts the connection: the scanned device's first GATT is taken
        // next.
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(device, -50, new byte[0]);
        BluetoothGatt gatt = shadowOf(device).getBluetoothGatts().get(0);
        BluetoothGattService service = new BluetoothGattService(BleConnection.SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(BleConnection.NOTIFY_CHARACTERISTIC_UUID,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        BluetoothGattDescriptor config = new BluetoothGattDescriptor(BleConnection.CLIENT_CONFIG_UUID, BluetoothGattDescriptor.PERMISSION_WRITE);
        notify.addDescriptor(config);
        service.addCharacteristic(notify);
        service.addCharacteristic(new BluetoothGattCharacteristic(BleConnection.WRITE_CHARACTERISTIC_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        // A primary service with a notify characteristic carrying the client-config descriptor and
        // a writable characteristic, with the UUIDs BleConnection looks for.
        shadowOf(gatt).addDiscoverableService(service);
        BluetoothGattCallback callback = shadowOf(gatt).getGattCallback();
        // Connection, service discovery and descriptor write are reported in that order; after the
        // descriptor write the helper counts as connected.
        callback.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        callback.onServicesDiscovered(gatt, BluetoothGatt.GATT_SUCCESS);
        callback.onDescriptorWrite(gatt, config, BluetoothGatt.GATT_SUCCESS);
        assertTrue(fragment.bleHelper.isConnected());
        assertTrue(StandIn.await(() -> fragment.getView().findViewById(R.id.bluetoothConnectedImage).getVisibility() == View.VISIBLE));

        // The start frame with flag 0x00 and zero resistances, then the final frame with flag
        // 0x01: 0x02BC = 700 tenths gives 70.0 kg, 0x01F4 = 500 and 0x01C2 = 450 ohm.
        notify.setValue(frame(0x10, 18, 0x02, 0xBC, 0x00, 0, 0, 0, 0));
        callback.onCharacteristicChanged(gatt, notify);
        notify.setValue(frame(0x10, 18, 0x02, 0xBC, 0x01, 0x01, 0xF4, 0x01, 0xC2));
        callback.onCharacteristicChanged(gatt, notify);
        assertTrue(StandIn.await(() -> uploaded(profileId) != null));
        JSONObject sent = uploaded(profileId);
        assertEquals(70.0, sent.getDoubleValue("weight"), 0.001);
        // the 172 cm man of StandIn.signUp: 23.2 % fat, 57.3 % water (MeasuredDataCalc)
        assertEquals(23.2, sent.getDoubleValue("bodyfat"), 0.001);
        assertEquals(57.3, sent.getDoubleValue("water"), 0.001);
        assertEquals(500, sent.getIntValue("resistance"));
        // The reading is stored locally at once; the server id arrives later from the upload's
        // reply, which is why it is awaited separately.
        MeasuredData saved = MeasuredDataDao.findLatestByUser(profileId);
        assertEquals(70.0, saved.getWeight(), 0.001);
        // The local row takes the data_id the server assigned to the upload.
        assertTrue(StandIn.await(() -> MeasuredDataDao.findLatestByUser(profileId).getServerId() == sent.getLongValue("data_id")));
        // the app acknowledged the reading to the scale: 1F 05 12 10 cs
        assertArrayEquals(PacketBuilder.buildSimplePacket(18, 16), shadowOf(gatt).getLatestWrittenBytes());
        View root = fragment.getView();
        // The result text appears only after the reading has been computed and reported on the
        // screen.
        assertTrue(StandIn.await(() -> text(root, R.id.contentText).contains("击败了")));

        // a tap on the circle's centre opens the report with the values
        View circle = root.findViewById(R.id.examCircle);
        long now = SystemClock.uptimeMillis();
        float x = circle.getWidth() / 2f;
        float y = circle.getHeight() / 2f;
        // Down and up at the same time and point, the circle's centre, count as a tap.
        circle.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        circle.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        assertTrue(StandIn.await(() -> main.getCurFragment() instanceof ReportFragment));
        ListView report = main.getCurFragment().getView().findViewById(R.id.analyzeLV);
        // on a screen tall enough, every row of the list shows: the score, the items, the notes
        assertTrue(StandIn.await(() -> report.getChildCount() == report.getAdapter().getCount()));
        // the hint rows, with the counts of passed and failed items, are as tall as their 36dp title
        List<String> hints = new ArrayList<>();
        for (int i = 0; i < report.getChildCount(); i++) {
            View row = report.getChildAt(i);
            if (row instanceof ReportHintIView) {
                // The hint text and its count are read from the row's private fields and joined
                // with no separator.
                hints.add(ReflectionHelpers.getField(row, "info") + "" + ReflectionHelpers.getField(row, "number"));
                assertTrue("hint row height " + row.getHeight(), row.getHeight() >= DensityUtil.dpToPx(36f));
            }
        }
        // the body fat and the basal metabolism are out of their ranges, the other five items in them
        assertEquals(Arrays.asList("本次测试不达标的有 2", "本次测试达标的有 5"), hints);
        // The summary is rebuilt from the current measurement, the same data the report shows.
        ReportResult summary = ReportBuilder.buildSummary(CurrentMeasureData.getCurrent());
        List<Double> values = new ArrayList<>();
        for (ItemReport item : summary.items) {
            values.add(item.value);
        }
        assertTrue(values.toString(), values.contains(70.0) && values.contains(57.3));
        // Body fat is the first alert, at 23.2 %, one of the two items out of range.
        assertEquals(23.2, summary.alerts.get(0).value, 0.001);
    }

    @Test
    public void latestMeasurementFromServerIsShownOnOpening() throws Exception {
        String phone = StandIn.signUp("abc123");
        // The profile id the server gave the new account, used to tag the measurement put in its
        // store.
        long profileId = server.store.accountByLogin(phone).getLongValue("id");
        JSONObject m = new JSONObject();
        m.put("data_id", server.store.newId());
        m.put("user_id", profileId);
        // Dated yesterday, so it is the only and latest measurement of the profile when the app
        // loads.
        m.put("local_updated_at", DateUtils.format2(DateUtils.addDays(DateUtils.today(), -1), "yyyy-MM-dd HH:mm:ss"));
        m.put("weight", 66.6);
        m.put("bodyfat", 18.5);
        m.put("water", 55.0);
        m.put("score", 85.0);
        m.put("scale_type", 2);
        // Stored before login, so the app can only learn of it by fetching from the server.
        server.store.measurements.put(m.getLong("data_id"), m);

        LoginActivity login = StandIn.logIn(phone, "abc123");
        Intent[] next = new Intent[1];
        // The intent LoginActivity starts after login is captured and used to build MainActivity.
        assertTrue(StandIn.await(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null));
        // Background tasks are bound before MainActivity is built, so its loading of the latest
        // measurement has them to run on.
        StandIn.bindBackgroundTasks();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        View root = main.getCurFragment().getView();
        // The downloaded measurement is saved locally with its weight of 66.6 kg.
        assertTrue(StandIn.await(() -> MeasuredDataDao.findLatestByUser(profileId) != null));
        assertEquals(66.6, MeasuredDataDao.findLatestByUser(profileId).getWeight(), 0.001);
        assertTrue(StandIn.await(() -> text(root, R.id.contentText).contains("击败了")));
    }

    @Test
    public void storedReadingsAreAssignedInTheDialogAndUploaded() throws Exception {
        MainActivity main = StandIn.logInToMain();
        MeasureFragment fragment = (MeasureFragment) main.getCurFragment();
        long profileId = CurrentUser.getCurrentUserId();
        ProtocolDispatcher scale = scale(fragment, 9);
        // the scan record names one stored reading (AD type 0xFF, length 11, payload[3])
        scale.setFrameParser(new FrameParser(new byte[]{11, (byte) 0xFF, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0}));
        // Seconds from 2000-01-01 to now, less 7200 for two hours.
        long seconds = (System.currentTimeMillis() - DateUtils.parseDay("2000-01-01").getTime()) / 1000 - 7200;
        // A final value of 1 in the 0x12 frame makes the following weights hundredths.
        scale.dispatch(frame(0x12, 21, 0, 0, 0, 0, 0, 0, 0, 1));
        scale.dispatch(frame(0x21, 21, 0, 0, 0));
        // 1 of 1, two hours ago, 68.50 kg (hundredths after the 0x12 frame), resistances 510 and 460
        scale.dispatch(frame(0x23, 21, 1, 1, (int) seconds, (int) (seconds >> 8), (int) (seconds >> 16), (int) (seconds >> 24),
                0x1A, 0xC2, 0x01, 0xFE, 0x01, 0xCC));

        assertTrue(StandIn.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView records = dialog.findViewById(R.id.datasLv);
        ListView users = dialog.findViewById(R.id.usersLv);
        assertEquals(1, records.getAdapter().getCount());
        // Picking the reading and then the user assigns it; the dialog closes only after both are
        // chosen.
        records.performItemClick(records.getAdapter().getView(0, null, records), 0, 0);
        users.performItemClick(users.getAdapter().getView(0, null, users), 0, 0);
        assertTrue(StandIn.await(() -> !dialog.isShowing() && uploaded(profileId) != null));
        assertEquals(68.5, uploaded(profileId).getDoubleValue("weight"), 0.001);
        assertEquals(510, uploaded(profileId).getIntValue("resistance"));
    }

    @Test
    public void babyIsWeighedInArmsLessTheClothes() throws Exception {
        MainActivity main = StandIn.logInToMain();
        MeasureFragment measure = (MeasureFragment) main.getCurFragment();
        // a baby profile of the account, chosen as the current user
        JSONObject profile = new JSONObject();
        // A server-side profile owned by the logged-in account, so the baby's upload has a profile
        // to go to.
        profile.put("id", server.store.newId());
        profile.put("owner", CurrentUser.getLoginUser().getServerId());
        profile.put("category_type", 1);
        server.store.profiles.put(profile.getLong("id"), profile);
        User baby = new User();
        baby.setServerId(profile.getLongValue("id"));
        baby.setName("宝宝");
        // Type 3 is the baby mode, in which MeasureHelper keeps only the difference to the first
        // weight.
        baby.setUserType(3);
        baby.setGender(1);
        baby.setHeight(75);
        baby.setBirthday(DateUtils.addDays(DateUtils.today(), -365));
        DataAccess.save2(baby);
        // Made the current user before MeasureBabyFragment is created, so the table is built for
        // the one-year-old boy.
        CurrentUser.setCurrentUser(baby);
        MeasureBabyFragment fragment = new MeasureBabyFragment();
        measure.turnTo(fragment);
        assertTrue(StandIn.await(() -> main.getCurFragment() == fragment));
        View root = fragment.getView();
        // the growth table for a boy of one year (WHO -2 SD weight)
        assertEquals("7.7kg", text(root, R.id.tv1));
        root.findViewById(R.id.examBottomInfo).performClick();
        Dialog cloth = ShadowDialog.getLatestDialog();
        ((TextView) cloth.findViewById(R.id.colthEd)).setText(".");
        cloth.findViewById(R.id.positiveButton).performClick();
        assertEquals("您输入的上衣重量不符合", ShadowToast.getTextOfLatestToast());
        ((TextView) cloth.findViewById(R.id.colthEd)).setText("0.3");
        ((TextView) cloth.findViewById(R.id.trousersEd)).setText("0.2");
        ((TextView) cloth.findViewById(R.id.shoesEd)).setText("0.1");
        // The three clothing weights, 0.6 kg in all, are taken off the baby's weight.
        cloth.findViewById(R.id.positiveButton).performClick();

        awaitBleRestart(fragment);
        ProtocolDispatcher scale = scale(fragment, 2);
        // Version 1 frames: 0x0258 = 600 tenths gives the adult alone at 60.0 kg, after which the
        // screen asks for the baby to be picked up.
        scale.dispatch(frame(0x10, 1, 0x02, 0x58, 0x00, 0, 0, 0, 0));
        scale.dispatch(frame(0x10, 1, 0x02, 0x58, 0x02, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0)); // 60.0 kg
        assertTrue(StandIn.await(() -> text(root, R.id.contentText).contains("请抱上宝宝")));
        // 0x02D6 = 726 tenths gives 72.6 kg with the baby in arms.
        scale.dispatch(frame(0x10, 1, 0x02, 0xD6, 0x00, 0, 0, 0, 0));
        scale.dispatch(frame(0x10, 1, 0x02, 0xD6, 0x02, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0)); // 72.6 kg
        assertTrue(StandIn.await(() -> uploaded(baby.getServerId()) != null));
        // 72.6 - 60.0 - 0.3 - 0.2 - 0.1
        assertEquals(12.0, uploaded(baby.getServerId()).getDoubleValue("weight"), 0.001);
        // The local record holds the same net weight as the upload.
        assertEquals(12.0, MeasuredDataDao.findLatestByUser(baby.getServerId()).getWeight(), 0.001);
    }

    @Test
    public void readingFarFromTheLastAsksBeforeSaving() throws Exception {
        MainActivity main = StandIn.logInToMain();
        MeasureFragment fragment = (MeasureFragment) main.getCurFragment();
        long profileId = CurrentUser.getCurrentUserId();
        ProtocolDispatcher scale = scale(fragment, 2);
        scale.dispatch(frame(0x10, 18, 0x02, 0xBC, 0x00, 0, 0, 0, 0));
        scale.dispatch(frame(0x10, 18, 0x02, 0xBC, 0x01, 0x01, 0xF4, 0x01, 0xC2)); // 70.0 kg
        // 70.0 kg becomes the last reading the next one is compared with.
        assertTrue(StandIn.await(() -> uploaded(profileId) != null));
        for (int answer = 0; answer <= 1; answer++) {
            // 75.0 kg: more than 3 kg from 70.0; first "no", then "yes"
            scale.dispatch(frame(0x10, 18, 0x02, 0xEE, 0x00, 0, 0, 0, 0));
            scale.dispatch(frame(0x10, 18, 0x02, 0xEE, 0x01, 0x01, 0xF4, 0x01, 0xC2));
            assertTrue(StandIn.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("两次测量数据相差过大，请问是否保存", text(dialog.getWindow().getDecorView(), R.id.msgTv));
            ((android.view.ViewGroup) dialog.findViewById(R.id.dialog_btn_bar)).getChildAt(answer * 2).performClick(); // a divider stands between
            assertTrue(StandIn.await(() -> !dialog.isShowing()));
            // On yes, the replacing upload is awaited before the weight is checked.
            if (answer == 1) StandIn.await(() -> uploaded(profileId).getDoubleValue("weight") == 75.0);
            // A no keeps 70.0 both on the server and as the current measurement; a yes stores 75.0
            // in both.
            assertEquals(answer == 0 ? 70.0 : 75.0, uploaded(profileId).getDoubleValue("weight"), 0.001);
            assertEquals(answer == 0 ? 70.0 : 75.0, CurrentMeasureData.getCurrent().getWeight(), 0.001);
        }
    }

    @Test
    public void weightAddedByHandFromTheArcMenuIsUploaded() throws Exception {
        MainActivity main = StandIn.logInToMain();
        MeasureFragment fragment = (MeasureFragment) main.getCurFragment();
        long profileId = CurrentUser.getCurrentUserId();
        android.view.ViewGroup items = fragment.getView().findViewById(R.id.item_layout);
        // The fourth item of the arc menu opens the page for adding a weight by hand.
        items.getChildAt(3).performClick();
        assertTrue(StandIn.await(() -> main.getCurFragment() instanceof ManualAddWeightFragment));
        ManualAddWeightFragment manual = (ManualAddWeightFragment) main.getCurFragment();
        View root = manual.getView();
        ((TextView) root.findViewById(R.id.musunalWeight)).setText("64.3");
        root.findViewById(R.id.addBtn).performClick();
        // A weight without waist and hip is refused with this toast, and nothing is uploaded.
        assertEquals("手动录入功能，腰臀围比不能为空", ShadowToast.getTextOfLatestToast());
        // Sets waist 80 and hip 95 directly on the page, so the next attempt passes that check.
        manual.waistHip(80, 95);
        // a lone decimal point is refused with the range message
        ((TextView) root.findViewById(R.id.musunalWeight)).setText(".");
        root.findViewById(R.id.addBtn).performClick();
        assertEquals("输入的体重范围只能在1.8-150 千克之间", ShadowToast.getTextOfLatestToast());
        ((TextView) root.findViewById(R.id.musunalWeight)).setText("64.3");
        root.findViewById(R.id.addBtn).performClick();
        assertTrue(StandIn.await(() -> uploaded(profileId) != null));
        assertEquals(64.3, uploaded(profileId).getDoubleValue("weight"), 0.001);
        // A weight entered by hand is uploaded with scale type −1.
        assertEquals(-1, uploaded(profileId).getIntValue("scale_type"));
        // the reply's rank goes on the user, and the page goes back
        assertTrue(StandIn.await(() -> main.getCurFragment() == fragment));
    }

    @Test
    public void fatScaleStoredReadingGoesToTheOnlyNearUserByItself() throws Exception {
        MainActivity main = StandIn.logInToMain();
        MeasureFragment fragment = (MeasureFragment) main.getCurFragment();
        long profileId = CurrentUser.getCurrentUserId();
        ProtocolDispatcher scale = scale(fragment, 2);
        scale.dispatch(frame(0x10, 1, 0x02, 0x58, 0x00, 0, 0, 0, 0));
        // Version 1 frame: 0x0258 = 600 gives 60.0 kg, so this user is the one near the stored
        // 61.0 kg reading.
        scale.dispatch(frame(0x10, 1, 0x02, 0x58, 0x02, 0x00, 0xD2, 0x00, 0x96, 7, 0x02, 0x26, 0, 0, 0, 0x01, 0xC2, 25, 0)); // 60.0 kg
        assertTrue(StandIn.await(() -> uploaded(profileId) != null));
        // a stored session: 0x12 opens it, the first 0x14 asks for the users near 61.0 kg, the next brings the user's values
        scale.dispatch(frame(0x12, 1, 0, 0, 0));
        // 0x0262 = 610 gives 61.0 kg; the same frame is sent twice for the two steps of the
        // session.
        byte[] stored = frame(0x14, 1, 0x02, 0x62, 0x02, 0x00, 0xD2, 0x00, 0x96, 7, 0x02, 0x26, 0, 0, 0, 0x01, 0xC2, 25, 0);
        scale.dispatch(stored);
        scale.dispatch(stored);
        // With one user near the weight, the reading is assigned without a dialog and this toast
        // says so.
        assertTrue(StandIn.await(() -> "数据已经被智能分配".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(StandIn.await(() -> uploaded(profileId).getDoubleValue("weight") == 61.0));
        // 0x00D2 = 210 tenths gives the 21.0 % body fat carried by the stored frame.
        assertEquals(21.0, uploaded(profileId).getDoubleValue("bodyfat"), 0.001);
    }

    @Test
    public void readingWithoutResistanceAsksForTheRightStanceAndHasNoReport() throws Exception {
        MainActivity main = StandIn.logInToMain();
        MeasureFragment fragment = (MeasureFragment) main.getCurFragment();
        ProtocolDispatcher scale = scale(fragment, 2);
        scale.dispatch(frame(0x10, 18, 0x02, 0xBC, 0x00, 0, 0, 0, 0));
        // The final flag is set but both resistances are 0, so no body composition can be
        // computed.
        scale.dispatch(frame(0x10, 18, 0x02, 0xBC, 0x01, 0, 0, 0, 0)); // 70.0 kg, shoes on: no resistance
        View root = fragment.getView();
        assertTrue(StandIn.await(() -> text(root, R.id.contentText).contains("需要采用正确的测量方式")));
        // A centre tap on a reading without resistance shows this toast and does not open the
        // report.
        fragment.onCenterClick();
        assertEquals("需要正确测量才能看分析报告！", ShadowToast.getTextOfLatestToast());
        assertTrue(main.getCurFragment() instanceof MeasureFragment);
    }

    @Test
    public void bluetoothAndNetworkStatesShowTheirIcons() throws Exception {
        MainActivity main = StandIn.logInToMain();
        MeasureFragment fragment = (MeasureFragment) main.getCurFragment();
        View root = fragment.getView();
        awaitBleRestart(fragment);
        // Bluetooth off shows the closed icon; back on hides it and the helper starts scanning
        // again.
        switchBluetooth(main, false);
        assertEquals(View.VISIBLE, root.findViewById(R.id.bluetoothCloseImage).getVisibility());
        switchBluetooth(main, true);
        assertEquals(View.GONE, root.findViewById(R.id.bluetoothCloseImage).getVisibility());
        assertTrue(fragment.bleHelper.isScanning());

        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network plus the connectivity broadcast shows the disconnected icon.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        StandIn.await(() -> true);
        assertEquals(View.VISIBLE, root.findViewById(R.id.networkDisconnectedImage).getVisibility());
    }

    @Test
    public void measurePageReturnedToStillHearsBluetoothAndLeavesCleanly() throws Exception {
        MainActivity main = StandIn.logInToMain();
        MeasureFragment fragment = (MeasureFragment) main.getCurFragment();
        ((android.view.ViewGroup) fragment.getView().findViewById(R.id.item_layout)).getChildAt(3).performClick();
        assertTrue(StandIn.await(() -> main.getCurFragment() instanceof ManualAddWeightFragment));
        // on while the page is away: no broadcast reaches it
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // The icon is hidden after returning, so the page reads the adapter state when it resumes
        // rather than waiting for a broadcast.
        main.getCurFragment().goBack();
        assertTrue(StandIn.await(() -> main.getCurFragment() == fragment && fragment.isResumed()));
        View root = fragment.getView();
        assertEquals(View.GONE, root.findViewById(R.id.bluetoothCloseImage).getVisibility());
        // Its receiver is still registered after returning: turning Bluetooth off shows the icon
        // again.
        switchBluetooth(main, false);
        assertEquals(View.VISIBLE, root.findViewById(R.id.bluetoothCloseImage).getVisibility());
        // another tab replaces the page, whose onDestroy unregisters its receivers
        main.setTabIndex(3);
        assertTrue(StandIn.await(() -> fragment.isRemoving() || fragment.getActivity() == null));
    }
}
