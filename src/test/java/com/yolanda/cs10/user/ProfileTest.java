/*
 * Runs the screens that follow login inside a logged-in MainActivity under Robolectric, against a
 * StubServer shared by the class. Before each test the process state is reset and a login reaches
 * main, so every test starts on main's current fragment. The helpers screen, tap, type and open
 * navigate by acting on the current fragment. tap and open then idle the main looper so that
 * fragment changes have happened before the next lookup. Tests check the result both in the app
 * (current fragment, CurrentUser, toasts) and in the server's store: profiles, relations and
 * relation requests.
 */
package com.yolanda.cs10.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velratec.select.photo.SelectPhotoActivity;
import com.yolanda.cs10.R;
import com.yolanda.cs10.StandIn;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.common.CurrentMeasureData;
import com.yolanda.cs10.common.CurrentUser;
import com.yolanda.cs10.common.view.NumberPicker;
import com.yolanda.cs10.model.MeasuredData;
import com.yolanda.cs10.service.fragment.GoalFragment;
import com.yolanda.cs10.common.activity.MainActivity;
import com.yolanda.cs10.measure.fragemnt.MeasureFragment;
import com.yolanda.cs10.user.fragment.AddFragment;
import com.yolanda.cs10.user.fragment.EditUserFragment;
import com.yolanda.cs10.user.fragment.OtherUserRegFragment;
import com.yolanda.cs10.user.fragment.UserListFragment;
import com.yolanda.cs10.user.fragment.NewUserListFragment;
import com.yolanda.cs10.user.relation.UserRelationTask;
import com.yolanda.cs10.common.backgrountask.TaskStatus;
import com.yolanda.cs10.user.fragment.RemoteFamilyOrFriendInfoFragment;
import com.yolanda.cs10.user.activity.LoginActivity;
import com.yolanda.cs10.service.SystemMsgService;
import com.yolanda.cs10.util.AppPreferences;

import java.time.Duration;
import java.time.LocalDate;
import java.util.Calendar;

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

/** The user jobs after login: the user list and family members, the profile, the goal, relations. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * Shared with all tests and set once; its store is read directly to check what the app sent.
     */
    static StubServer server;
    /**
     * Replaced before each test by the freshly logged-in main activity; every helper reads the
     * current fragment through it.
     */
    MainActivity main;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandIn.server();
    }

    @Before
    public void logIn() throws Exception {
        // Resets process-wide state before logging in, so CurrentUser and BaseApp.systemInfo from
        // an earlier test do not leak; the lost-session test clears systemInfo, for example.
        StandIn.freshProcess();
        main = StandIn.logInToMain();
    }

    @After
    public void settle() throws Exception {
        StandIn.settle();
    }

    /**
     * Looked up on each call, because the current fragment changes with every navigation and a
     * cached view would belong to a screen that is gone.
     */
    View screen() {
        return main.getCurFragment().getView();
    }

    BaseFragment tap(int id) {
        screen().findViewById(id).performClick();
        // Runs the posted work and fragment transaction the click started, so the fragment
        // returned is the one the tap led to.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getCurFragment();
    }

    void type(int id, String text) {
        ((EditText) screen().findViewById(id)).setText(text);
    }

    BaseFragment open(BaseFragment fragment) {
        // Navigates the way the app does, through the current fragment's turnTo, and then idles so
        // that the new fragment is current.
        main.getCurFragment().turnTo(fragment);
        shadowOf(Looper.getMainLooper()).idle();
        return main.getCurFragment();
    }

    /**
     * Clicks the last Button in the latest dialog's button bar, found by scanning children from
     * the end: with [Button, divider, Button] it clicks index 2. Nothing is clicked if the bar
     * holds no Button.
     */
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

    /**
     * Resolves the logged-in account on the server by the session held in BaseApp.systemInfo.
     */
    static JSONObject account() {
        return server.store.userOfSession(BaseApp.systemInfo);
    }

    @Test
    public void familyMemberIsAddedSwitchedToAndDeleted() throws Exception {
        long owner = account().getLongValue("id");
        UserListFragment list = (UserListFragment) open(new UserListFragment());
        GridView grid = screen().findViewById(R.id.userGrid);
        // The grid starts with three cells for the owner; cell 1 opens the add screen, and after
        // the member is added the count becomes four.
        assertTrue(StandIn.await(() -> grid.getAdapter().getCount() == 3));
        grid.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getCurFragment() instanceof AddFragment);
        type(R.id.nameEd, "妈妈");
        tap(R.id.ageTv);
        tap(R.id.birthdayBtn);
        // The date the picker confirmed by default, saved to compare with the member's stored
        // birthday.
        String birthday = ((TextView) screen().findViewById(R.id.ageTv)).getText().toString();
        // Tomorrow, handed on by the picker, is refused; the first date stays.
        tap(R.id.ageTv);
        ((AddFragment) main.getCurFragment()).setBirthDay(LocalDate.now().plusDays(1).toString());
        // The refusal toast for the later date; the birthday kept is the one saved above, as the
        // stored profile checks.
        assertEquals("设置的日期必须小于当前日期", ShadowToast.getTextOfLatestToast());
        tap(R.id.heightTv);
        tap(R.id.getHeight);
        tap(R.id.l_feman);
        // Choosing to register the member with a login of its own opens the registration screen.
        assertTrue(tap(R.id.l_reg) instanceof OtherUserRegFragment);
        String phone = AccountTest.newPhone();
        type(R.id.telephoneNumberEd, phone);
        // Uses the View overload of requestCode, because here the form is a fragment, not an
        // activity.
        type(R.id.smsCodeEd, AccountTest.requestCode(screen(), phone));
        type(R.id.registerPwdEd, "mom123");
        type(R.id.register_usernameEd, "妈妈的账号");
        StandIn.await(() -> true);
        tap(R.id.registerBtn);
        // A finished registration returns to the measure screen with the new member as the current
        // user.
        assertTrue(StandIn.await(() -> main.getCurFragment() instanceof MeasureFragment));
        JSONObject member = server.store.profiles.values().stream()
                .filter(p -> phone.equals(p.getString("login"))).findFirst().get();
        // The member's profile is tied to the owner's id and keeps the name typed first as its
        // remark.
        assertEquals(owner, member.getLongValue("owner"));
        assertEquals("妈妈", member.getString("remark"));
        assertEquals(birthday, member.getString("birthday"));
        assertEquals(member.getLongValue("id"), CurrentUser.getCurrentUserId());

        // Back in the list, the owner switches to himself, then deletes the member.
        open(new UserListFragment());
        GridView again = screen().findViewById(R.id.userGrid);
        assertTrue(StandIn.await(() -> again.getAdapter().getCount() == 4));
        // Cell 0 is the owner; picking it makes the owner current again and returns to the measure
        // screen.
        again.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(owner, CurrentUser.getCurrentUserId());
        assertTrue(main.getCurFragment() instanceof MeasureFragment);

        open(new UserListFragment());
        GridView third = screen().findViewById(R.id.userGrid);
        StandIn.await(() -> true);
        // A cell view is built from the adapter and passed to the clicks; the long click and the
        // two taps on position 1 come before the delete dialog is confirmed.
        View cell = third.getAdapter().getView(1, null, third);
        third.getOnItemLongClickListener().onItemLongClick(third, cell, 1, 1);
        third.performItemClick(cell, 1, 1);
        third.performItemClick(cell, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        confirmDialog();
        assertTrue(StandIn.await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast())));
        // The member is gone from the server, and the grid is back to three cells.
        assertNull(server.store.profiles.get(member.getLong("id")));
        assertEquals(3, third.getAdapter().getCount());
    }
    @Test
    public void profileEditFromTheMeasureHeadReachesTheServer() throws Exception {
        // The head image on the measure screen opens the profile editor, filled with the logged-in
        // name.
        main.findViewById(R.id.headImage).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getCurFragment() instanceof EditUserFragment);
        assertEquals("小明", ((EditText) screen().findViewById(R.id.nameEd)).getText().toString());
        type(R.id.nameEd, "大明");
        tap(R.id.heightTv);
        // Confirming the height picker untouched saves its default of 172.
        tap(R.id.getHeight);
        tap(R.id.waistHipTv);
        tap(R.id.waisthipBtn);
        tap(R.id.okBtn);
        assertTrue(StandIn.await(() -> main.getCurFragment() instanceof MeasureFragment));
        JSONObject profile = server.store.profiles.get(account().getLong("id"));
        assertEquals("大明", profile.getString("account_name"));
        assertEquals("172", profile.getString("height"));
        // Only the waistline's sign is checked, since the waist and hip picker is confirmed at
        // whatever it starts with.
        assertTrue(Integer.parseInt(profile.getString("waistline")) > 0);
        assertEquals("大明", CurrentUser.getName());
    }
    @Test
    public void aTapOnTheHeadOpensThePhotoChoice() throws Exception {
        main.findViewById(R.id.headImage).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View head = screen().findViewById(R.id.user_head);
        // Clears earlier starts so that the assertion reads only the activity this touch opens.
        shadowOf(main).clearNextStartedActivities();
        long now = SystemClock.uptimeMillis();
        // Sends a raw down and up 50 ms apart at (5,5) instead of performClick, so that a handler
        // listening for touches on the head sees a tap.
        head.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        head.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SelectPhotoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
    @Test
    public void weightGoalIsSetAndAGoalDateIsRefusedTodayAndTakenInNextYear() throws Exception {
        StandIn.await(() -> true);
        // A measurement of 70 kg made current, so the goal screen has a present weight; it is
        // stored as current_goal_weight.
        MeasuredData latest = new MeasuredData();
        latest.setUserServerId(CurrentUser.getCurrentUserId());
        latest.setWeight(70.0);
        CurrentMeasureData.setCurrent(latest);
        open(new GoalFragment());
        tap(R.id.goalDate);
        tap(R.id.birthdayBtn);
        // The goal date picker is confirmed at its initial date, which is refused: the goal must
        // lie after today.
        assertEquals("目标日期必须晚于今天", ShadowToast.getTextOfLatestToast());
        tap(R.id.goalWeight);
        // Confirming the weight picker as it starts sets the goal to 60, and it reaches the server
        // without any date.
        tap(R.id.getWeight);
        JSONObject profile = server.store.profiles.get(account().getLong("id"));
        assertTrue(StandIn.await(() -> CurrentUser.getCurrentUser().getGoal() == 60.0));
        assertEquals("60.0", profile.getString("weight_goal"));
        assertEquals("70.0", profile.getString("current_goal_weight"));
        assertNull(profile.get("weight_goal_date"));
        tap(R.id.goalDate);
        int nextYear = Calendar.getInstance().get(Calendar.YEAR) + 1;
        ((NumberPicker) screen().findViewById(R.id.year)).setValue(nextYear);
        tap(R.id.birthdayBtn);
        assertTrue(StandIn.await(() -> String.valueOf(profile.get("weight_goal_date")).startsWith(nextYear + "-")));
    }
    @Test
    public void aLostSessionLogsOutToTheLoginScreen() throws Exception {
        main.findViewById(R.id.headImage).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        server.store.sessions.remove(BaseApp.systemInfo);
        tap(R.id.okBtn);
        assertTrue(StandIn.await(() -> main.isFinishing()));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Logging out clears the login flag and the session, and records the message shown for a
        // login made elsewhere.
        assertFalse(AppPreferences.isLoginFlag());
        assertNull(BaseApp.systemInfo);
        assertEquals("登录已失效，请重新登录", SystemMsgService.getMsgByTypeAndCode("login", "other_device_login").getContent());
    }
    /** The other side accepts a request, as its own phone would (v5/healths/user_check.json). */
    static void acceptAs(String phone, long requestId) throws Exception {
        String session = JSON.parseObject(StandIn.post("v5/users/sign_in.json", "login=" + phone + "&password=abc123"))
                .getJSONObject("data").getJSONObject("user").getString("terminal_user_session_key");
        StandIn.post("v5/healths/user_check.json", "id=" + requestId + "&request_flag=1&my_info=1&my_measuring=1&my_topic=1"
                + "&my_notice=1&my_attention=1&terminal_user_session_key=" + session);
    }

    /** The screen's relation sync ends by rebuilding its lists on the family group: a group picked before then is lost. */
    void awaitRelationSync() throws Exception {
        UserRelationTask task = main.getBackgroundTaskService().getTask(CurrentUser.getLoginUserId(), UserRelationTask.class);
        assertTrue(StandIn.await(() -> task.getStatus() != TaskStatus.ASKING));
    }

    /**
     * Finds the stored relation from one user to another, or null when none exists, which the
     * cancel step waits for in both directions.
     */
    JSONObject relation(long from, long to) {
        return server.store.relations.stream().filter(r -> r.getLongValue("user_id") == from
                && r.getLongValue("follow_user_id") == to).findFirst().orElse(null);
    }

    @Test
    public void friendIsRequestedAcceptedRenamedAndCancelled() throws Exception {
        long me = account().getLongValue("id");
        String phone = StandIn.signUp("abc123");
        long friend = server.store.accountByLogin(phone).getLongValue("id");
        main.findViewById(R.id.systemLy).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        open(new NewUserListFragment());
        // a sync still asking when the list is opened again is not sent again, and would bring the list before the accept
        awaitRelationSync();
        // The right-hand button opens a popup of request types; item 2 sends a request with
        // group_flag 2.
        main.findViewById(R.id.rightTv).performClick();
        ListView types = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        types.performItemClick(null, 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.nameEt)).setText(phone);
        confirmDialog();
        // the reply toasts and goes back from the screen that sent the request
        assertTrue(StandIn.await(() -> main.getString(R.string.air_health_add_circle_send_request_success).equals(ShadowToast.getTextOfLatestToast())));
        // Waits for the newest stored request to target the friend, then checks who sent it and
        // its group before accepting it.
        assertTrue(StandIn.await(() -> !server.store.relationRequests.isEmpty()
                && server.store.relationRequests.get(server.store.relationRequests.size() - 1).getLongValue("target_id") == friend));
        JSONObject request = server.store.relationRequests.get(server.store.relationRequests.size() - 1);
        assertEquals(me, request.getLongValue("user_id"));
        assertEquals(2, request.getIntValue("group_flag"));
        acceptAs(phone, request.getLongValue("id"));

        open(new NewUserListFragment());
        GridView groups = screen().findViewById(R.id.userTypeGv);
        ListView people = screen().findViewById(R.id.familyLv);
        awaitRelationSync();
        // After the accept and the sync, the local store holds exactly one type-five user.
        assertEquals(1, UserDao.getTypeFiveUsers().size());
        // Picks group 1; the first row is the friend, whose account name "小明" is the same as the
        // test account's.
        groups.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("小明", ((TextView) people.getAdapter().getView(0, null, people).findViewById(R.id.accountNameTv)).getText());
        people.performItemClick(people.getAdapter().getView(0, null, people), 0, 0);
        assertTrue(StandIn.await(() -> main.getCurFragment() instanceof RemoteFamilyOrFriendInfoFragment));
        tap(R.id.nickNameIb);
        Dialog rename = ShadowDialog.getLatestDialog();
        // The rename dialog's field is found by searching its whole view tree rather than by id.
        EditText name = findEditText(rename.getWindow().getDecorView());
        name.setText("老王");
        confirmDialog();
        // The new name is stored as the remark on the relation from this user to the friend.
        assertTrue(StandIn.await(() -> "老王".equals(relation(me, friend).getString("remark"))));

        open(new NewUserListFragment());
        GridView groups2 = screen().findViewById(R.id.userTypeGv);
        ListView people2 = screen().findViewById(R.id.familyLv);
        awaitRelationSync();
        groups2.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // Swipes the first row from near its right edge to x 0 over 60 ms, then lets two seconds
        // pass so that the row's motion ends before its holder is tapped.
        View row = people2.getChildAt(0);
        long now = SystemClock.uptimeMillis();
        int y = row.getHeight() / 2;
        people2.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, row.getWidth() - 5, y, 0));
        people2.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, row.getWidth() / 2, y, 0));
        people2.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_MOVE, 0, y, 0));
        people2.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, 0, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        row.findViewById(R.id.holder).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        confirmDialog();
        // Cancelling removes the relation in both directions on the server.
        assertTrue(StandIn.await(() -> relation(me, friend) == null && relation(friend, me) == null));
        assertTrue(StandIn.await(() -> main.getString(R.string.delete_in_app_success).equals(ShadowToast.getTextOfLatestToast())));
    }

    /**
     * Depth-first search that returns the first EditText in child order, or null when the tree
     * holds none.
     */
    static EditText findEditText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
