/*
 * Drives the System tab's edge cases under Robolectric, each test starting from a freshly
 * logged-in MainActivity and acting through the tap, touch, key and dialog helpers inherited from
 * SystemScreens. Results are checked in three places: what the user sees (toasts, dialog text,
 * view text and visibility), what AppPreferences stores, and the JSON records in the static
 * server's store. Some tests alter shared seed or account data (app version, force flag, another
 * account's openid) and put it back in a finally block or by removing the key, since every test in
 * the class talks to the same server. Work the app does on other threads is polled with
 * StandIn.await rather than read at once.
 */
package com.yolanda.cs10.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.R;
import com.yolanda.cs10.StandIn;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.common.calc.SoundOption;
import com.yolanda.cs10.system.activity.DeviceLockActivity;
import com.yolanda.cs10.system.fragment.BindDeviceFragment;
import com.yolanda.cs10.system.fragment.DeviceFragment;
import com.yolanda.cs10.system.fragment.FeedBackFragmentOld;
import com.yolanda.cs10.system.fragment.SynchronizedQQFragment;
import com.yolanda.cs10.system.fragment.SystemFragment;
import com.yolanda.cs10.user.activity.LoginActivity;
import com.yolanda.cs10.util.AppPreferences;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The rules, branches and error paths under the System tab's jobs. */
public class SystemRulesTest extends SystemScreens {

    @Test
    public void versionCheckSaysWhenTheAppIsNewest() throws Exception {
        // Keeps the seeded version so the finally block can put it back for the other tests that
        // use the same server.
        JSONObject app = server.store.seed.getJSONObject("app");
        String newest = app.getString("version");
        // Lowers the version the server advertises, so the check takes the up-to-date branch that
        // the toast assertion below expects.
        app.put("version", "4.0.8");
        try {
            openSystemTab();
            tap(R.id.l_about);
            tap(R.id.newVersionLy);
            // The check answers asynchronously, so the latest toast is polled until it holds that
            // exact text.
            assertTrue(StandIn.await(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast())));
        } finally {
            app.put("version", newest);
        }
    }

    @Test
    public void forcedUpdateDeclinedClosesTheApp() throws Exception {
        JSONObject app = server.store.seed.getJSONObject("app");
        // A force flag of 1 turns the offered update into a mandatory one, whose dialog is
        // answered below.
        app.put("force", 1);
        try {
            openSystemTab();
            tap(R.id.l_about);
            tap(R.id.newVersionLy);
            assertTrue(awaitMessageDialog());
            android.view.ViewGroup bar = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_bar);
            // Child 0 of the button bar is the first, declining button, unlike confirmDialog,
            // which clicks the last Button in the bar.
            bar.getChildAt(0).performClick();
            assertTrue(main.isFinishing());
            // Declining still leaves the preference reporting that a newer version exists, while
            // the activity finishes.
            assertTrue(AppPreferences.isNewVersion());
        } finally {
            // Resets the flag in finally so a failed assertion does not leave later tests facing a
            // forced update.
            app.put("force", 0);
        }
    }

    @Test
    public void clockSwitchedOffCancelsItsAlarm() throws Exception {
        // Clears the alarm helper's singleton so it picks up this test's context; otherwise the
        // alarm would go to an earlier test's AlarmManager and the shadow below would see nothing.
        newProcessAlarms();
        openSystemTab();
        BaseFragment clock = tap(R.id.l_clock);
        View second = clock.getView().findViewById(R.id.switchButton2);
        // The first touch turns clock 2 on, which must schedule exactly one alarm.
        touch(second, 5, 5);
        AlarmManager alarms = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        // A second touch on the same switch turns it off; the empty alarm list shows the alarm was
        // cancelled, not just the flag changed.
        touch(second, 5, 5);
        assertFalse(AppPreferences.getClockStatus(2));
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
    }

    @Test
    public void renamedDeviceShowsItsRemarkAndReachesTheServer() throws Exception {
        openSystemTab();
        DeviceFragment devices = (DeviceFragment) tap(R.id.l_device);
        ListView list = devices.getView().findViewById(R.id.lv);
        // Row 0 is built straight from the adapter rather than taken from the ListView's children,
        // and its edit icon is clicked to open the remark dialog.
        list.getAdapter().getView(0, null, list).findViewById(R.id.editIv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The remark field is the first child of the dialog's contentView container.
        EditText remark = (EditText) ((android.view.ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.contentView))
                .getChildAt(0);
        remark.setText("卧室的秤");
        confirmDialog();
        // Building row 0 again after confirming shows that the adapter's data, not only the
        // dialog, holds the new remark.
        assertEquals("卧室的秤", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.deviceTv)).getText());
        // The server keeps the remark in the device record's "demo" field, written asynchronously,
        // hence the poll.
        assertTrue(StandIn.await(() -> "卧室的秤".equals(account().getJSONArray("devices").getJSONObject(0).getString("demo"))));
    }

    @Test
    public void bindScreenAsksToTurnBluetoothOnAndMarksUnknownScales() throws Exception {
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        // With Bluetooth off, the bind screen's button must first offer to switch it on.
        shadowOf(bluetooth).setEnabled(false);
        openSystemTab();
        DeviceFragment devices = (DeviceFragment) tap(R.id.l_device);
        ListView list = devices.getView().findViewById(R.id.lv);
        // Row 1 comes after the single bound scale and opens the bind screen.
        list.getAdapter().getView(1, null, list).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        BindDeviceFragment bind = (BindDeviceFragment) main.getCurFragment();
        TextView button = bind.getView().findViewById(R.id.bindBtn);
        assertEquals("打开蓝牙", button.getText().toString());
        button.performClick();
        assertTrue(bluetooth.isEnabled());

        // With Bluetooth on, a scale whose maker the server does not know is marked as not identified.
        main.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED));
        // Idling delivers the state-change broadcast so the bind screen redraws its button for
        // Bluetooth being on.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("暂不绑定", button.getText().toString());
        // Waits until the screen has registered an LE scan callback, which the fake scan result
        // below is fed through.
        assertTrue(StandIn.await(() -> !shadowOf(bluetooth).getLeScanCallbacks().isEmpty()));
        View wave = bind.getView().findViewById(R.id.bleWaveView);
        // Stops the wave thread before more idling; each tick it posts would otherwise keep the
        // main looper busy without end.
        stopWaves(wave);
        BluetoothDevice scale = bluetooth.getRemoteDevice("AA:BB:CC:00:00:01");
        shadowOf(scale).setName("Yolanda-X2");
        // Feeds one scan result through the registered callback, with RSSI -70 and an empty scan
        // record.
        shadowOf(bluetooth).getLeScanCallbacks().iterator().next().onLeScan(scale, -70, new byte[0]);
        // Polls until the wave view lists the device and its name field holds the label used for a
        // scale the server does not identify.
        assertTrue(StandIn.await(() -> waveDevice(wave) != null && "Veltrin".equals(field(waveDevice(wave), "name"))));
    }

    @Test
    public void bindScreenSurvivesAVisitToItsHelp() throws Exception {
        openSystemTab();
        DeviceFragment devices = (DeviceFragment) tap(R.id.l_device);
        ListView list = devices.getView().findViewById(R.id.lv);
        list.getAdapter().getView(1, null, list).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Stops the bind screen's wave thread, since the back presses below idle the looper again.
        stopWaves(main.getCurFragment().getView().findViewById(R.id.bleWaveView));
        assertTrue(tap(R.id.howToBindTv) instanceof com.yolanda.cs10.common.view.BindDeviceHelpFragment);
        // The first back press must return to the bind screen and the second to the device list,
        // so the help visit leaves the back stack intact.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getCurFragment() instanceof BindDeviceFragment);
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getCurFragment() instanceof DeviceFragment);
    }

    @Test
    public void devicePasswordMustBeTypedTwiceAlikeAndTheLockOffersLogout() throws Exception {
        openSystemTab();
        BaseFragment pwd = tap(R.id.l_devicepsw);
        // Turning the switch on opens the password entry screen, whose view is then held for both
        // entries.
        touch(pwd.getView().findViewById(R.id.switchButton), 5, 5);
        View set = main.getCurFragment().getView();
        for (String key : new String[] {"1", "2", "3", "4"}) tapKey(set, key);
        // Advances the fake clock 400 ms so delayed work after the first four digits runs before
        // the second entry starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        for (String key : new String[] {"5", "6", "7", "8"}) tapKey(set, key);
        // 1234 then 5678 do not match, so the screen asks again and neither the lock flag nor a
        // password may be stored.
        assertEquals("密码不一致，请重新输入", ((TextView) set.findViewById(R.id.bottomTextView)).getText().toString());
        assertFalse(AppPreferences.isLockFlag());
        assertNull(AppPreferences.getLockPwd());

        // Forgotten: the lock screen's link logs the user out, back to the login screen.
        DeviceLockActivity lock = Robolectric.buildActivity(DeviceLockActivity.class).setup().get();
        // The lock screen's forgotten-password link opens a logout confirmation rather than a
        // reset.
        lock.findViewById(R.id.forgetTextView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("您确定注销用户并重新登录？", dialogMessage());
        confirmDialog();
        // The lock activity, not MainActivity, starts LoginActivity, and the login flag is
        // cleared.
        Intent next = shadowOf(lock).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(AppPreferences.isLoginFlag());
    }

    @Test
    public void soundListsMarkTheSoundThatPlaysByDefault() throws Exception {
        openSystemTab();
        tap(R.id.l_voice_set);
        BaseFragment baby = tap(R.id.l_baby_voice);
        ListView list = baby.getView().findViewById(R.id.baby_type_voice);
        // Reads the options back from the adapter so every row's selected mark can be checked, not
        // only the one shown.
        List<SoundOption> options = ((com.yolanda.cs10.system.adapter.VoiceListAdapter) list.getAdapter()).getOptions();
        for (SoundOption option : options) {
            // Each option must be marked selected exactly when its key equals the stored baby
            // sound; the option's name labels any failure.
            assertEquals(option.name, AppPreferences.getVoiceBabyRes().equals(option.key), option.selected);
        }

        // The last row opens the dialog for a sound of one's own, which refuses to save with no file chosen.
        tapRow(list, options.size() - 1);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.positiveButton).performClick();
        assertEquals("您还没有选择文件", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackLongerThan500CharactersIsCut() throws Exception {
        // Waits for the chat login to finish before clearing its flag, so the flag read by the
        // feedback row ends up false.
        assertTrue(StandIn.await(AppPreferences::isChatLoggedIn));
        // With the chat flag false, the feedback row opens the old form instead of the chat
        // screen.
        AppPreferences.putBoolean2("chat_login_flag", false);
        openSystemTab();
        FeedBackFragmentOld form = (FeedBackFragmentOld) tap(R.id.l_feedback);
        EditText text = form.getView().findViewById(R.id.feedbackinfoEd);
        // A zero-filled char array of length 500 with every '\0' replaced gives exactly 500 copies
        // of one character.
        text.setText(new String(new char[500]).replace('\0', '好'));
        text.setSelection(500);
        // Inserting a 501st character at the end must be rejected: a toast, the text unchanged at
        // 500 characters, and the counter at 500/500.
        text.getText().insert(500, "!");
        assertEquals("您输入的内容过多!", ShadowToast.getTextOfLatestToast());
        assertEquals(new String(new char[500]).replace('\0', '好'), text.getText().toString());
        assertEquals("500/500", ((TextView) form.getView().findViewById(R.id.number)).getText().toString());
    }

    @Test
    public void adminsReplyShowsAsUnreadOnTheFeedbackRow() throws Exception {
        assertTrue(StandIn.await(AppPreferences::isChatLoggedIn));
        openSystemTab();
        JSONObject reply = new JSONObject();
        // Gives the message an id unique to this run.
        reply.put("id", "m" + System.nanoTime());
        reply.put("from", "admin");
        // Addresses the reply to the logged-in account's chat username, the key its queue is filed
        // under.
        reply.put("to", account().getString("username_im"));
        reply.put("type", "txt");
        reply.put("time", String.valueOf(System.currentTimeMillis()));
        reply.put("body", "您好，请更换电池试试");
        synchronized (server.store) {
            // computeIfAbsent creates the recipient's queue on the first message and appends to it
            // otherwise, all under the store's lock.
            server.store.chatQueues.computeIfAbsent(reply.getString("to"), u -> new java.util.ArrayList<>()).add(reply);
        }
        TextView unread = main.getCurFragment().getView().findViewById(R.id.feedBackUnreadTv);
        // The app picks the message up on its own, so the feedback row's unread badge is polled
        // until it shows.
        assertTrue(StandIn.await(() -> unread.getVisibility() == View.VISIBLE));
        assertEquals("1", unread.getText().toString());
    }

    @Test
    public void qqBoundToAnotherAccountIsRefusedAndUnbindingFreesIt() throws Exception {
        String openid = "QQ" + System.nanoTime();
        // The "qq_standin" preferences hold the openid, token and nickname that the QQ
        // authorisation step hands to the app.
        RuntimeEnvironment.getApplication().getSharedPreferences("qq_standin", Context.MODE_PRIVATE).edit()
                .putString("openid", openid).putString("access_token", "tok9").putString("nickname", "小红").commit();
        JSONObject other = server.store.accountByLogin("expert001");
        // Another account already holds this openid, so binding it to the logged-in account must
        // be refused.
        other.put("qq_openid", openid);
        openSystemTab();
        tap(R.id.l_qq_set);
        confirmDialog();
        assertTrue(StandIn.await(() -> "该QQ已绑定其他账号".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(main.getCurFragment() instanceof SystemFragment);
        // After the refusal the openid is not kept locally either.
        assertEquals("", AppPreferences.getString("openid"));

        // Freeing the openid lets the same authorisation bind, open the synchronisation screen,
        // and then be unbound again.
        other.remove("qq_openid");
        tap(R.id.l_qq_set);
        confirmDialog();
        assertTrue(StandIn.await(() -> main.getCurFragment() instanceof SynchronizedQQFragment));
        tap(R.id.unBindTv);
        assertTrue(StandIn.await(() -> "账号已解除绑定".equals(ShadowToast.getTextOfLatestToast())));
        // Unbinding clears the openid both on the server account and locally, and hides the
        // bound-account section.
        assertNull(account().getString("qq_openid"));
        assertEquals("", AppPreferences.getString("openid"));
        assertEquals(View.GONE, main.getCurFragment().getView().findViewById(R.id.bindLy).getVisibility());
    }

    @Test
    public void expiredQqTokenIsRenewedOnlyForTheSameQq() throws Exception {
        android.content.SharedPreferences qq = RuntimeEnvironment.getApplication().getSharedPreferences("qq_standin",
                Context.MODE_PRIVATE);
        // Authorisation will return an openid different from the one bound locally below.
        qq.edit().putString("openid", "QQother").putString("access_token", "new1").putString("nickname", "小红").commit();
        AppPreferences.putString2("openid", "QQmine");
        AppPreferences.putString2("access_token", "old1");
        // The local token's expiry is one second in the past, so opening the QQ row must first ask
        // to re-authorise.
        AppPreferences.putString2("expires_in", String.valueOf(System.currentTimeMillis() - 1000));
        openSystemTab();
        tap(R.id.l_qq_set);
        assertEquals("您的QQ登入账号已失效，是否需要重新授权", dialogMessage());
        confirmDialog();
        // Re-authorising returned another openid, so the app asks whether to switch accounts
        // instead of renewing.
        assertEquals("您当前账号已绑定其他QQ账号，是否需要切换账号?", dialogMessage());
        ShadowDialog.getLatestDialog().dismiss();

        // Now authorisation returns the bound openid, so the renewal goes through and stores the
        // new token.
        qq.edit().putString("openid", "QQmine").commit();
        tap(R.id.l_qq_set);
        confirmDialog();
        assertTrue(StandIn.await(() -> main.getCurFragment() instanceof SynchronizedQQFragment));
        assertTrue(ShadowToast.showedToast("授权成功"));
        assertEquals("new1", AppPreferences.getString("access_token"));
        // The stored expiry is valid again after the renewal.
        assertTrue(com.yolanda.cs10.util.DateUtils.isTokenValid());
    }

    @Test
    public void lockedPushSwitchExplainsWhy() throws Exception {
        // A push setting of -1 is the locked state; commitEdits writes it out before the tab reads
        // it.
        AppPreferences.setReceivePushMsg(-1);
        AppPreferences.commitEdits();
        openSystemTab();
        // Touching the switch and tapping its row must only explain with a toast, leaving both the
        // server's push_flag at 1 and the local -1 in place.
        touch(main.getCurFragment().getView().findViewById(R.id.switchBtn), 5, 5);
        tap(R.id.receivePushMessageFly);
        assertEquals("您还没有开启21天计划", ShadowToast.getTextOfLatestToast());
        assertEquals(1, account().getIntValue("push_flag"));
        assertEquals(-1, AppPreferences.getReceivePushMsg());
    }
}
