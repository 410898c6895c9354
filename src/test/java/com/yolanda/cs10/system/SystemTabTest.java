/*
 * Walks each System tab feature end to end as a user would: log in, open the tab, tap a row, then
 * act on the screen it opens. Every test gets a fresh process and login from SystemScreens and
 * acts only through its helpers, so screens are reached through their real click handlers and the
 * main looper is idled after each step. Effects are checked where they land: Robolectric shadows
 * of the alarm, notification and Bluetooth services, AppPreferences, files on disk, and the static
 * server's store of accounts, sessions, relations, chat queues and received feedback. Anything
 * done off the main thread is polled with StandIn.await until it holds.
 */
package com.yolanda.cs10.system;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.R;
import com.yolanda.cs10.StandIn;
import com.yolanda.cs10.airhealth.fragment.ChatFragment;
import com.yolanda.cs10.airhealth.fragment.NewSystemMessageFragment;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.common.calc.ColorPalette;
import com.yolanda.cs10.system.activity.DeviceLockActivity;
import com.yolanda.cs10.system.fragment.BindDeviceFragment;
import com.yolanda.cs10.system.fragment.ClockFragment;
import com.yolanda.cs10.system.fragment.DeviceFragment;
import com.yolanda.cs10.system.fragment.FeedBackFragmentOld;
import com.yolanda.cs10.system.fragment.HelperFragment;
import com.yolanda.cs10.system.fragment.SynchronizedQQFragment;
import com.yolanda.cs10.system.fragment.SystemSetAppHomePageFragment;
import com.yolanda.cs10.system.fragment.VersionFragment;
import com.yolanda.cs10.system.receiver.AlarmReceiver;
import com.yolanda.cs10.system.receiver.DeviceLockReceiver;
import com.yolanda.cs10.system.view.ChooseFileDialog;
import com.yolanda.cs10.user.activity.LoginActivity;
import com.yolanda.cs10.user.fragment.RemoteFamilyOrFriendInfoFragment;
import com.yolanda.cs10.util.AppUpdater;
import com.yolanda.cs10.util.AppPreferences;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The System tab's jobs, each reached as a user does: log in, tap the System tab, tap a row. */
public class SystemTabTest extends SystemScreens {
    @Test
    public void aboutOffersAndDownloadsTheNewerVersion() throws Exception {
        openSystemTab();
        assertTrue(tap(R.id.l_about) instanceof VersionFragment);
        tap(R.id.newVersionLy);
        assertTrue(awaitMessageDialog());
        // The dialog text comes from the server seed's newer version entry.
        assertEquals("新版本4.1.0：测量更快，报告更清楚", dialogMessage());
        // No installer here: handing the downloaded package on fails, before the app would exit for the update.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertThrows(ActivityNotFoundException.class, () -> {
            confirmDialog();
            // An await that never succeeds keeps the looper running, so a throw raised only after
            // the download finishes still lands inside assertThrows.
            StandIn.await(() -> false);
        });
        // The file written to AppUpdater.apkPath must match the server's package byte for byte.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/files/cs10-4.1.0.apk")),
                Files.readAllBytes(Paths.get(AppUpdater.apkPath)));
    }

    @Test
    public void clockRemindsAtTheChosenTime() throws Exception {
        // Resets the alarm helper's singleton so its alarms go to this test's AlarmManager.
        newProcessAlarms();
        openSystemTab();
        ClockFragment clock = (ClockFragment) tap(R.id.l_clock);
        // Tapping the time opens the picker and the time button accepts its value, before clock 1
        // is switched on.
        tap(R.id.showTimeTv1);
        tap(R.id.timeBtn);
        touch(clock.getView().findViewById(R.id.switchButton1), 5, 5);
        assertTrue(AppPreferences.getClockStatus(1));
        AlarmManager alarms = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertNotNull(alarm);
        String shown = ((TextView) clock.getView().findViewById(R.id.showTimeTv1)).getText().toString();
        // The alarm must fire at the next occurrence of the time shown, as
        // DateUtils.nextTimeMillis computes it from that text.
        assertEquals(com.yolanda.cs10.util.DateUtils.nextTimeMillis(shown), alarm.triggerAtTime);

        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        // Robolectric does not fire alarms itself, so the intent saved in the alarm's
        // PendingIntent is handed to the receiver by hand.
        new AlarmReceiver().onReceive(main, fired);
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // The reminder is posted with notification id 1, and tapping it opens LauncherActivity.
        Notification reminder = shadowOf(notifications).getNotification(1);
        assertEquals("小宝提醒您:赶快测量下您的身体状况吧", shadowOf(reminder).getContentTitle().toString());
        assertEquals(com.yolanda.cs10.common.activity.LauncherActivity.class.getName(),
                shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void deviceListDeletesTheScaleOnTheServer() throws Exception {
        openSystemTab();
        DeviceFragment devices = (DeviceFragment) tap(R.id.l_device);
        ListView list = devices.getView().findViewById(R.id.lv);
        // Two rows: the one bound scale and the entry used to add a scale, which is why one row
        // remains after the delete.
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("智能人体成分秤CS10C", ((TextView) row.findViewById(R.id.deviceTv)).getText().toString());
        row.findViewById(R.id.deleteIv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialogMessage().startsWith("您确定要删除在 "));
        confirmDialog();
        assertTrue(StandIn.await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(account().getJSONArray("devices").isEmpty());
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, devices.getView().findViewById(R.id.nodataText).getVisibility());
        // Deleting the only scale also clears the current device preference to an empty string.
        assertEquals("", AppPreferences.getCurrentDevice());
    }

    @Test
    public void bindingAScannedScaleLooksUpItsTypeAndSavesIt() throws Exception {
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        // With Bluetooth on, the bind screen starts scanning as soon as it opens.
        shadowOf(bluetooth).setEnabled(true);
        openSystemTab();
        DeviceFragment devices = (DeviceFragment) tap(R.id.l_device);
        ListView list = devices.getView().findViewById(R.id.lv);
        list.getAdapter().getView(1, null, list).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getCurFragment() instanceof BindDeviceFragment);
        assertTrue(StandIn.await(() -> !shadowOf(bluetooth).getLeScanCallbacks().isEmpty()));

        View wave = main.getCurFragment().getView().findViewById(R.id.bleWaveView);
        stopWaves(wave);
        BluetoothDevice scale = bluetooth.getRemoteDevice("C4:7F:51:12:34:56");
        shadowOf(scale).setName("Yolanda-X1");
        shadowOf(bluetooth).getLeScanCallbacks().iterator().next().onLeScan(scale, -70, new byte[0]);
        // A one-element array lets the lambda keep the device it found, since a lambda can only
        // capture effectively final locals.
        Object[] found = new Object[1];
        // The name field reads CS10 once the app has looked the scanned scale's type up.
        assertTrue(StandIn.await(() -> (found[0] = waveDevice(wave)) != null && "CS10".equals(field(found[0], "name"))));

        RectF rect = (RectF) field(found[0], "rect");
        // Touching the centre of the rect the wave view stored for the device selects it for
        // binding.
        touch(wave, rect.centerX(), rect.centerY());
        assertTrue(StandIn.await(() -> account().getJSONArray("devices").size() == 2));
        JSONObject saved = account().getJSONArray("devices").getJSONObject(1);
        assertEquals("C4:7F:51:12:34:56", saved.getString("mac"));
        // The saved record keeps the MAC address and the looked-up scale type 2, and the app
        // returns to the device list.
        assertEquals(2, saved.getIntValue("scale_type"));
        assertEquals("C4:7F:51:12:34:56", AppPreferences.getCurrentDevice());
        assertTrue(main.getCurFragment() instanceof DeviceFragment);
    }

    @Test
    public void devicePasswordLocksTheApp() throws Exception {
        openSystemTab();
        BaseFragment pwd = tap(R.id.l_devicepsw);
        touch(pwd.getView().findViewById(R.id.switchButton), 5, 5);
        // Each key is looked up in the current fragment's view, since the switch opened a separate
        // entry screen.
        for (String key : new String[] {"1", "2", "3", "4"}) tapKey(main.getCurFragment().getView(), key);
        // Advances the fake clock 400 ms so the entry screen's delayed work runs before the repeat
        // entry.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        for (String key : new String[] {"1", "2", "3", "4"}) tapKey(main.getCurFragment().getView(), key);
        assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(AppPreferences.isLockFlag());
        assertEquals("1234", AppPreferences.getLockPwd());

        // The home key arms the lock; the lock screen opens only to the stored password.
        main.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(DeviceLockReceiver.shouldRelock());
        DeviceLockActivity lock = Robolectric.buildActivity(DeviceLockActivity.class).setup().get();
        // 4321 is wrong: a toast, and the lock screen stays open.
        for (String key : new String[] {"4", "3", "2", "1"}) tapKey(lock.getWindow().getDecorView(), key);
        assertEquals("您输入的密码有误，请重新输入！", ShadowToast.getTextOfLatestToast());
        assertFalse(lock.isFinishing());
        // Advances the clock 400 ms before the correct code, as between the two entries when
        // setting the password.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        for (String key : new String[] {"1", "2", "3", "4"}) tapKey(lock.getWindow().getDecorView(), key);
        assertTrue(lock.isFinishing());

        // Switched off on the settings screen, the lock is gone.
        touch(main.getCurFragment().getView().findViewById(R.id.switchButton), 5, 5);
        assertFalse(AppPreferences.isLockFlag());
        assertNull(AppPreferences.getLockPwd());
        assertFalse(DeviceLockReceiver.shouldRelock());
    }

    @Test
    public void voiceSettingsKeepTheChosenSound() throws Exception {
        openSystemTab();
        tap(R.id.l_voice_set);
        BaseFragment normal = tap(R.id.l_normal_voice);
        // Opens the list of sounds for the added-weight case, whose row 2 is then chosen.
        tap(R.id.weight_add_type);
        tapRow(normal.getView().findViewById(R.id.voice_type_alv), 2);
        assertEquals("激昂澎湃", ((TextView) normal.getView().findViewById(R.id.add_voice_choice)).getText().toString());
        // The choice shows by its display name on screen and is stored by its resource key.
        assertEquals("ji_ang_peng_bai", AppPreferences.getVoiceAddRes());

        // goBack returns to the voice menu, from which the baby sound list is opened.
        main.getCurFragment().goBack();
        shadowOf(Looper.getMainLooper()).idle();
        BaseFragment baby = tap(R.id.l_baby_voice);
        tapRow(baby.getView().findViewById(R.id.baby_type_voice), 1);
        assertEquals("dong_ren_xin_xian", AppPreferences.getVoiceBabyRes());
    }

    @Test
    public void addingACustomVoiceOpensTheFilePicker() throws Exception {
        openSystemTab();
        tap(R.id.l_voice_set);
        BaseFragment normal = tap(R.id.l_normal_voice);
        tap(R.id.weight_add_type);
        ListView sounds = normal.getView().findViewById(R.id.voice_type_alv);
        // The last row of the sound list opens a dialog whose add button must open
        // ChooseFileDialog.
        tapRow(sounds, sounds.getAdapter().getCount() - 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.addVoiceTv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ChooseFileDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void individuationChangesTheThemeColour() throws Exception {
        openSystemTab();
        BaseFragment themes = tap(R.id.l_individuation);
        // Reads the palette's third colour before tapping row 2, to compare against the stored and
        // applied theme.
        int chosen = ColorPalette.buildColorList().items.get(2).color;
        tapRow(themes.getView().findViewById(R.id.lvInvididuation), 2);
        assertEquals(chosen, BaseApp.getThemeColor());
        assertEquals(chosen, AppPreferences.getThemeColor(0));
        tap(R.id.backBtn);
        // After going back, the About row's title background is drawn in the chosen colour.
        assertEquals(chosen, ((ColorDrawable) main.getCurFragment().getView().findViewById(R.id.iv_about_title).getBackground()).getColor());
    }

    @Test
    public void anotherAccountsFriendRequestIsAcceptedFromTheSystemMessages() throws Exception {
        long me = account().getLongValue("id");
        // signUp returns the new account's phone, used both to find its id and to sign in as it
        // over HTTP.
        String phone = StandIn.signUp("abc123");
        long friend = server.store.accountByLogin(phone).getLongValue("id");
        String session = JSON.parseObject(StandIn.post("v5/users/sign_in.json", "login=" + phone + "&password=abc123"))
                .getJSONObject("data").getJSONObject("user").getString("terminal_user_session_key");
        // The new account sends a relation request to the logged-in account with group_flag=2 and
        // every sharing flag set to 1.
        StandIn.post("v5/healths/user_relation_request.json", "request_account_name=" + account().getString("login")
                + "&group_flag=2&my_info=1&my_measuring=1&my_topic=1&my_notice=1&my_attention=1&terminal_user_session_key=" + session);
        openSystemTab();
        // A pending request makes the System tab show its message icon.
        assertTrue(main.findViewById(R.id.rightImage).isShown());
        tap(R.id.rightImage);
        ListView requests = main.getCurFragment().getView().findViewById(R.id.needHandLv);
        assertTrue(StandIn.await(() -> requests.getAdapter().getCount() == 1));
        tapRow(requests, 0);
        assertTrue(StandIn.await(() -> main.getCurFragment() instanceof RemoteFamilyOrFriendInfoFragment));
        // A request offers no remark name to edit: tapping the name changes nothing.
        BaseFragment info = main.getCurFragment();
        // Tapping the name must stay on the same fragment and open no dialog.
        assertSame(info, tap(R.id.nickNameEt));
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        // Accepting returns to the system messages, adds the relation from this account to the
        // requester, and empties the request list.
        tap(R.id.familySessionLly);
        assertTrue(StandIn.await(() -> main.getCurFragment() instanceof NewSystemMessageFragment));
        assertTrue(server.store.relations.stream().anyMatch(r -> r.getLongValue("user_id") == me
                && r.getLongValue("follow_user_id") == friend));
        assertEquals(0, requests.getAdapter().getCount());
    }

    @Test
    public void helperShowsAnAnswerWhenItsQuestionIsTapped() throws Exception {
        openSystemTab();
        HelperFragment helper = (HelperFragment) tap(R.id.l_guide);
        ListView list = helper.getView().findViewById(R.id.lv);
        View row = list.getAdapter().getView(0, null, list);
        // The row is drawn into a 10 by 10 bitmap before and after the click, so each visibility
        // check follows a drawing pass.
        row.draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
        assertEquals(View.GONE, row.findViewById(R.id.answerTv).getVisibility());
        // Position 0 and id 0 are passed as the ListView would for the first row.
        list.performItemClick(row, 0, 0);
        row.draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
        assertEquals(View.VISIBLE, row.findViewById(R.id.answerTv).getVisibility());
        assertFalse(((TextView) row.findViewById(R.id.answerTv)).getText().toString().isEmpty());
    }

    @Test
    public void homePageSettingStoresAirHealth() throws Exception {
        openSystemTab();
        SystemSetAppHomePageFragment home = (SystemSetAppHomePageFragment) tap(R.id.setAppHomePageFly);
        tap(R.id.airhealthFly);
        // The setting is stored as the air-health constant, and only that choice's tick is
        // visible.
        assertEquals(SystemSetAppHomePageFragment.FLAG_APP_HOME_PAGE_AIRHEALTH, AppPreferences.getAppHomePage());
        assertEquals(View.VISIBLE, home.getView().findViewById(R.id.chooseAirhealthIv).getVisibility());
        assertEquals(View.GONE, home.getView().findViewById(R.id.chooseMeasureIv).getVisibility());
    }

    @Test
    public void feedbackGoesToTheAdminChat() throws Exception {
        assertTrue(StandIn.await(AppPreferences::isChatLoggedIn));
        openSystemTab();
        // Once the chat login has finished, the feedback row opens the chat screen.
        assertTrue(tap(R.id.l_feedback) instanceof ChatFragment);
        ((EditText) main.getCurFragment().getView().findViewById(R.id.inputEd)).setText("秤不亮了");
        tap(R.id.sendBtn);
        // The message is sent asynchronously, so the admin queue is polled until it holds the
        // text.
        assertTrue(StandIn.await(() -> server.store.chatQueues.containsKey("admin")
                && server.store.chatQueues.get("admin").stream().anyMatch(m -> "秤不亮了".equals(m.getString("body")))));
    }

    @Test
    public void adminsReplyReachesTheSystemTabAsUnreadFeedback() throws Exception {
        assertTrue(StandIn.await(AppPreferences::isChatLoggedIn));
        openSystemTab();
        JSONObject reply = new JSONObject();
        reply.put("id", "reply-1");
        reply.put("from", "admin");
        reply.put("to", account().getString("username_im"));
        reply.put("type", "txt");
        // The time is put as a number here, while the other reply test puts it as a string.
        reply.put("time", System.currentTimeMillis());
        reply.put("body", "请换一组电池试试");
        // Appends under the lock of the chatQueues map, creating the queue on the first message.
        synchronized (server.store.chatQueues) {
            server.store.chatQueues.computeIfAbsent(reply.getString("to"), u -> new java.util.ArrayList<>()).add(reply);
        }
        TextView unread = main.getCurFragment().getView().findViewById(R.id.feedBackUnreadTv);
        assertTrue(StandIn.await(() -> "1".equals(unread.getText().toString())));
    }

    @Test
    public void feedbackFormSendsToTheServerWithoutChat() throws Exception {
        assertTrue(StandIn.await(AppPreferences::isChatLoggedIn));
        AppPreferences.putBoolean2("chat_login_flag", false);
        // commitEdits writes the cleared chat flag out before the tab reads it, so the old form
        // opens.
        AppPreferences.commitEdits();
        openSystemTab();
        FeedBackFragmentOld form = (FeedBackFragmentOld) tap(R.id.l_feedback);
        EditText text = form.getView().findViewById(R.id.feedbackinfoEd);
        text.setText("希望增加夜间模式");
        // The counter shows the 8 characters typed out of the 500 allowed.
        assertEquals("8/500", ((TextView) form.getView().findViewById(R.id.number)).getText().toString());
        // On this form voiceBtn sends the text; success clears the field.
        tap(R.id.voiceBtn);
        assertTrue(StandIn.await(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("", text.getText().toString());
        // The server must have recorded one feedback entry with this text from the logged-in
        // account's id.
        assertTrue(server.store.received.stream().anyMatch(r -> "feedback".equals(r.getString("kind"))
                && "希望增加夜间模式".equals(r.getString("content")) && r.getLongValue("from") == account().getLongValue("id")));
    }

    @Test
    public void qqBindsAndSyncs() throws Exception {
        // A fresh openid each run keeps earlier runs' bindings from refusing this one.
        RuntimeEnvironment.getApplication().getSharedPreferences("qq_standin", Context.MODE_PRIVATE).edit()
                .putString("openid", "QQ" + System.nanoTime()).putString("access_token", "tok123")
                .putString("nickname", "小明的QQ").commit();
        openSystemTab();
        tap(R.id.l_qq_set);
        // An unbound account is asked whether to bind, and confirming stores the openid on the
        // server.
        assertEquals("您当前账号尚未绑定QQ，是否需要绑定QQ", dialogMessage());
        confirmDialog();
        assertTrue(StandIn.await(() -> main.getCurFragment() instanceof SynchronizedQQFragment));
        assertNotNull(account().getString("qq_openid"));
        assertEquals("小明的QQ", ((TextView) main.getCurFragment().getView().findViewById(R.id.QQNameTv)).getText().toString());

        // Syncing passes the QQ token to the server, stored as qq_health_token.
        tap(R.id.synBtn);
        assertTrue(StandIn.await(() -> ShadowToast.showedToast("数据同步成功")));
        assertEquals("tok123", account().getString("qq_health_token"));
    }

    @Test
    public void pushSwitchTurnsPushOffOnTheServer() throws Exception {
        openSystemTab();
        touch(main.getCurFragment().getView().findViewById(R.id.switchBtn), 5, 5);
        // The switch sets push_flag to 0 on the server and stores 0 locally.
        assertTrue(StandIn.await(() -> account().getIntValue("push_flag") == 0));
        assertEquals(0, AppPreferences.getReceivePushMsg());
    }

    @Test
    public void logoutEndsTheSessionAndShowsLogin() throws Exception {
        // Keeps the session key before logging out, to check that the server drops exactly that
        // session.
        String session = BaseApp.systemInfo;
        openSystemTab();
        tap(R.id.logoutBtn);
        confirmDialog();
        assertTrue(StandIn.await(() -> !server.store.sessions.containsKey(session)));
        // Logout starts LoginActivity and finishes MainActivity.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}
