package com.yolanda.cs10.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.R;
import com.yolanda.cs10.StandIn;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.common.CurrentUser;
import com.yolanda.cs10.common.activity.MainActivity;
import com.yolanda.cs10.measure.fragemnt.MeasureFragment;
import com.yolanda.cs10.user.fragment.AddFragment;
import com.yolanda.cs10.user.fragment.EditUserFragment;
import com.yolanda.cs10.user.fragment.OtherUserRegFragment;
import com.yolanda.cs10.user.fragment.UserListFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The user jobs after login: the user list and family members, the profile, the goal, relations. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    static StubServer server;
    MainActivity main;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandIn.server();
    }

    @Before
    public void logIn() throws Exception {
        StandIn.freshPreferences();
        CurrentUser.setCurrentUser(null);
        main = StandIn.logInToMain();
    }

    View screen() {
        return main.getCurFragment().getView();
    }

    BaseFragment tap(int id) {
        screen().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main.getCurFragment();
    }

    void type(int id, String text) {
        ((EditText) screen().findViewById(id)).setText(text);
    }

    BaseFragment open(BaseFragment fragment) {
        main.getCurFragment().turnTo(fragment);
        shadowOf(Looper.getMainLooper()).idle();
        return main.getCurFragment();
    }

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

    static JSONObject account() {
        return server.store.userOfSession(BaseApp.systemInfo);
    }

    @Test
    public void familyMemberIsAddedSwitchedToAndDeleted() throws Exception {
        long owner = account().getLongValue("id");
        UserListFragment list = (UserListFragment) open(new UserListFragment());
        GridView grid = screen().findViewById(R.id.userGrid);
        assertTrue(StandIn.await(() -> grid.getAdapter().getCount() == 3));
        grid.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getCurFragment() instanceof AddFragment);
        type(R.id.nameEd, "妈妈");
        tap(R.id.ageTv);
        tap(R.id.birthdayBtn);
        tap(R.id.heightTv);
        tap(R.id.getHeight);
        tap(R.id.l_feman);
        assertTrue(tap(R.id.l_reg) instanceof OtherUserRegFragment);
        String phone = AccountTest.newPhone();
        type(R.id.telephoneNumberEd, phone);
        type(R.id.smsCodeEd, AccountTest.requestCode(screen(), phone));
        type(R.id.registerPwdEd, "mom123");
        type(R.id.register_usernameEd, "妈妈的账号");
        StandIn.await(() -> true);
        tap(R.id.registerBtn);
        assertTrue(StandIn.await(() -> main.getCurFragment() instanceof MeasureFragment));
        JSONObject member = server.store.profiles.values().stream()
                .filter(p -> phone.equals(p.getString("login"))).findFirst().get();
        assertEquals(owner, member.getLongValue("owner"));
        assertEquals("妈妈", member.getString("remark"));
        assertEquals(member.getLongValue("id"), CurrentUser.getCurrentUserId());

        // Back in the list, the owner switches to himself, then deletes the member.
        open(new UserListFragment());
        GridView again = screen().findViewById(R.id.userGrid);
        assertTrue(StandIn.await(() -> again.getAdapter().getCount() == 4));
        again.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(owner, CurrentUser.getCurrentUserId());
        assertTrue(main.getCurFragment() instanceof MeasureFragment);

        open(new UserListFragment());
        GridView third = screen().findViewById(R.id.userGrid);
        StandIn.await(() -> true);
        View cell = third.getAdapter().getView(1, null, third);
        third.getOnItemLongClickListener().onItemLongClick(third, cell, 1, 1);
        third.performItemClick(cell, 1, 1);
        third.performItemClick(cell, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        confirmDialog();
        assertTrue(StandIn.await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(server.store.profiles.get(member.getLong("id")));
        assertEquals(3, third.getAdapter().getCount());
    }
    @Test
    public void profileEditFromTheMeasureHeadReachesTheServer() throws Exception {
        main.findViewById(R.id.headImage).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getCurFragment() instanceof EditUserFragment);
        assertEquals("小明", ((EditText) screen().findViewById(R.id.nameEd)).getText().toString());
        type(R.id.nameEd, "大明");
        tap(R.id.heightTv);
        tap(R.id.getHeight);
        tap(R.id.waistHipTv);
        tap(R.id.waisthipBtn);
        tap(R.id.okBtn);
        assertTrue(StandIn.await(() -> main.getCurFragment() instanceof MeasureFragment));
        JSONObject profile = server.store.profiles.get(account().getLong("id"));
        assertEquals("大明", profile.getString("account_name"));
        assertEquals("172", profile.getString("height"));
        assertTrue(Integer.parseInt(profile.getString("waistline")) > 0);
        assertEquals("大明", CurrentUser.getName());
    }
}
