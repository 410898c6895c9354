/*
 * Drives the account screens that come before login under Robolectric, against a StubServer that
 * all tests in the class share. Each test fills a screen through its view ids and taps its
 * buttons. It then waits with StandIn.await for the asynchronous result and checks both the
 * activity started next and what the server's store holds. The server keeps accounts from earlier
 * tests, so every account a test creates uses a new number from newPhone. The static helpers
 * newPhone, type and requestCode are also called from ProfileTest.
 */
package com.yolanda.cs10.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.R;
import com.yolanda.cs10.StandIn;
import com.yolanda.cs10.common.activity.MainActivity;
import com.yolanda.cs10.user.activity.ForgetPwdActivity;
import com.yolanda.cs10.user.activity.LoginActivity;
import com.yolanda.cs10.user.activity.QQLoginActivity;
import com.yolanda.cs10.user.activity.RegisterBindQQActivity;
import com.yolanda.cs10.user.activity.WaisthipActivity;
import com.yolanda.cs10.user.view.WaistHipCirPicker;
import com.yolanda.cs10.util.AppPreferences;
import com.yolanda.cs10.user.activity.RegisterActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The account jobs on the screens before login: register with an SMS code, reset a forgotten password, QQ sign-up. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Set once in startServer and read directly by the tests: accountByLogin, accountByOpenid and
     * received show what actually reached the server.
     */
    static StubServer server;
    /**
     * Counter behind newPhone; it is static, so it keeps rising across all tests in the run and
     * across both test classes that call newPhone.
     */
    private static int phones;

    /**
     * Runs once per class, so accounts made by one test are still on the server in the next; tests
     * rely on fresh numbers, not on an empty store.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        server = StandIn.server();
    }

    @Before
    public void freshPreferences() throws Exception {
        StandIn.freshPreferences();
    }

    @After
    public void settle() throws Exception {
        StandIn.settle();
    }

    /**
     * Builds an 11-digit number "137" plus eight digits: seconds mod 100000 times 1000, plus the
     * counter mod 1000. With 12345 seconds and the 7th call this gives 12345007 and "13712345007";
     * the largest possible value, 99999999, still fits the eight digits.
     */
    static String newPhone() {
        return String.format("137%08d", (System.currentTimeMillis() / 1000 % 100000) * 1000 + ++phones % 1000);
    }

    /**
     * Sets the text in one step, not key by key; the email test instead appends to the field's
     * text so that its key listener sees it.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps "get code", then reads the code that the SMS stand-in "sent" (to the log), as the user reads the text. */
    static String requestCode(Activity activity, String phone) throws Exception {
        // Passes the content root so that activities and fragment screens (ProfileTest hands in a
        // fragment's view) share the View overload.
        return requestCode(activity.findViewById(android.R.id.content), phone);
    }

    static String requestCode(View screen, String phone) throws Exception {
        // The tap starts the request; the code only appears later in the log, so it is polled for
        // rather than read at once.
        screen.findViewById(R.id.codeBtn).performClick();
        // One-element holder so the lambda can write the code it finds; a local String could not
        // be assigned from inside it.
        String[] code = new String[1];
        assertTrue(StandIn.await(() -> {
            List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("SMSSDK");
            // Every matching entry is scanned and a later one overwrites an earlier one, so after
            // a resend the most recently logged code wins.
            for (ShadowLog.LogItem item : logs) {
                // Takes the last four characters of a line for this number: a message ending ":
                // 4821" yields "4821". Lines for other numbers are skipped by the phone + ": "
                // match.
                if (item.msg.contains(phone + ": ")) code[0] = item.msg.substring(item.msg.length() - 4);
            }
            return code[0] != null;
        }));
        return code[0];
    }

    /**
     * Fills every field the form needs except the SMS code, so that each test chooses which code,
     * right or wrong, to type.
     */
    private static RegisterActivity fillRegisterForm(String phone) {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.phoneNumberEt, phone);
        type(register, R.id.userNameEt, "小红");
        type(register, R.id.registerPwdEt, "pass123");
        // Opening the birthday picker and confirming it at once keeps the picker's initial date;
        // height is set the same way just below.
        register.findViewById(R.id.birthdayEt).performClick();
        register.findViewById(R.id.birthdayBtn).performClick();
        register.findViewById(R.id.heightEt).performClick();
        register.findViewById(R.id.getHeight).performClick();
        // Chooses female, which the server stores as gender "0", as the first test checks.
        register.findViewById(R.id.l_feman).performClick();
        return register;
    }

    @Test
    public void registerWithTheSmsCodeCreatesTheAccountAndOpensMain() throws Exception {
        String phone = newPhone();
        RegisterActivity register = fillRegisterForm(phone);
        type(register, R.id.ed_smsNumber, requestCode(register, phone));
        // The code button turns disabled once the typed code is accepted; registering is only
        // tapped after that.
        assertTrue(StandIn.await(() -> !register.findViewById(R.id.codeBtn).isEnabled()));
        register.findViewById(R.id.bt_register).performClick();

        Intent[] next = new Intent[1];
        // getNextStartedActivity hands an intent out once, so the assignment inside the condition
        // keeps it for the assertion that follows.
        assertTrue(StandIn.await(() -> (next[0] = shadowOf(register).getNextStartedActivity()) != null));
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        // Checks the server's copy of the account, not just the screen change: password, name and
        // gender must have been sent.
        JSONObject account = server.store.accountByLogin(phone);
        assertEquals("pass123", account.getString("password"));
        assertEquals("小红", account.getJSONObject("profile").getString("account_name"));
        assertEquals("0", account.getJSONObject("profile").getString("gender"));
    }

    @Test
    public void registerRefusesAWrongCodeAndATakenNumber() throws Exception {
        String phone = newPhone();
        RegisterActivity register = fillRegisterForm(phone);
        String code = requestCode(register, phone);
        // Picks a code sure to differ from the real one: "1111" when the real code is "0000",
        // otherwise "0000".
        type(register, R.id.ed_smsNumber, code.equals("0000") ? "1111" : "0000");
        StandIn.await(() -> true);
        register.findViewById(R.id.bt_register).performClick();
        // The wrong code is refused with a toast, and no account exists on the server for the
        // number.
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(server.store.accountByLogin(phone));

        // signUp registers a number first, so asking for a code on it is refused by toast and the
        // button stays enabled, with no countdown started.
        String taken = StandIn.signUp("abc123");
        RegisterActivity again = fillRegisterForm(taken);
        again.findViewById(R.id.codeBtn).performClick();
        assertTrue(StandIn.await(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(again.findViewById(R.id.codeBtn).isEnabled());
    }

    @Test
    public void aResentCodeVerifiesAndRegisters() throws Exception {
        String phone = newPhone();
        RegisterActivity register = fillRegisterForm(phone);
        requestCode(register, phone);
        TextView button = register.findViewById(R.id.codeBtn);
        // After the first request the button shows the resend text; only then can it be tapped
        // again.
        assertTrue(StandIn.await(() -> "重新发送".equals(button.getText().toString())));
        button.performClick();
        assertTrue(StandIn.await(() -> !"正在发送".equals(button.getText().toString())));
        // the resent code is the app's own, which the server texts (mob_type 0)
        type(register, R.id.ed_smsNumber, server.store.received.stream().filter(r -> phone.equals(r.getString("login"))
                && "0".equals(r.getString("mob_type"))).findFirst().get().getString("code"));
        // Checked without waiting: the typed code is verified as soon as it is set, and the button
        // text changes at once.
        assertEquals("验证成功", button.getText().toString());
        register.findViewById(R.id.bt_register).performClick();
        assertTrue(StandIn.await(() -> server.store.accountByLogin(phone) != null));
    }

    @Test
    public void forgottenPasswordIsResetAndTheNewOneLogsIn() throws Exception {
        String phone = StandIn.signUp("abc123");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.username, phone);
        // The forgotten-password link is tapped with a number already typed; the next screen must
        // receive it, as checked below.
        login.findViewById(R.id.forget_pwd).performClick();
        Intent forgetIntent = shadowOf(login).getNextStartedActivity();
        assertEquals(ForgetPwdActivity.class.getName(), forgetIntent.getComponent().getClassName());
        // Built from the started intent, so whatever the login screen put into it reaches
        // ForgetPwdActivity.
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class, forgetIntent).setup().get();
        assertEquals(phone, ((EditText) forget.findViewById(R.id.phoneEt)).getText().toString());
        type(forget, R.id.ed_smsNumber, requestCode(forget, phone));
        type(forget, R.id.newPwdEt, "new456");
        StandIn.await(() -> true);
        forget.findViewById(R.id.forgetPwdConfirmBtn).performClick();
        assertTrue(StandIn.await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast())));
        // The server holds the new password before the login below tries it.
        assertEquals("new456", server.store.accountByLogin(phone).getString("password"));

        LoginActivity again = StandIn.logIn(phone, "new456");
        Intent[] next = new Intent[1];
        assertTrue(StandIn.await(() -> (next[0] = shadowOf(again).getNextStartedActivity()) != null));
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
    }
    @Test
    public void anEmailAccountTypesItsAddressAndLogsIn() throws Exception {
        // Built from newPhone so that the address is new on a server shared across tests.
        String email = "u" + newPhone() + "@example.com";
        // Registers over HTTP without a screen; the "@" is sent as %40 so that the form body stays
        // valid.
        StandIn.post("v5/users/sign_up.json", "login=" + email.replace("@", "%40")
                + "&password=abc123&account_name=xh&birthday=1990-05-01&height=160&gender=0");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // typed as a keyboard types it, through the field's key listener
        ((EditText) login.findViewById(R.id.username)).getText().append(email);
        type(login, R.id.password, "abc123");
        login.findViewById(R.id.loginBtn).performClick();
        Intent[] next = new Intent[1];
        assertTrue(StandIn.await(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null));
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void qqLoginOfANewOpenidCompletesTheSignUp() throws Exception {
        String openid = "QQ" + newPhone();
        // Values for the QQ login flow to use; the nickname must end up as the account name and
        // the gender as "1", as checked at the end of the test.
        RuntimeEnvironment.getApplication().getSharedPreferences("qq_standin", Context.MODE_PRIVATE).edit()
                .putString("openid", openid).putString("access_token", "tok" + openid).putString("expires_in", "7776000")
                .putString("nickname", "企鹅").putString("gender", "男").commit();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.qqBtn).performClick();
        Intent[] next = new Intent[1];
        assertTrue(StandIn.await(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null));
        // A new openid is not bound to any account, so the QQ tap leads to the binding screen
        // rather than to main.
        assertEquals(QQLoginActivity.class.getName(), next[0].getComponent().getClassName());

        QQLoginActivity bind = Robolectric.buildActivity(QQLoginActivity.class, next[0]).setup().get();
        StandIn.await(() -> true);
        // Skips binding an existing account and goes to registration, carrying the QQ data in the
        // intent.
        bind.findViewById(R.id.jumpTv).performClick();
        Intent toRegister = shadowOf(bind).getNextStartedActivity();
        assertEquals(RegisterBindQQActivity.class.getName(), toRegister.getComponent().getClassName());
        RegisterBindQQActivity register = Robolectric.buildActivity(RegisterBindQQActivity.class, toRegister).setup().get();
        // The QQ nickname is filled in as the account name.
        assertEquals("企鹅", ((EditText) register.findViewById(R.id.accountEt)).getText().toString());
        register.findViewById(R.id.birthdayEt).performClick();
        register.findViewById(R.id.birthdayBtn).performClick();
        register.findViewById(R.id.whEt).performClick();
        register.findViewById(R.id.waisthipBtn).performClick();
        register.findViewById(R.id.qqRegisterBtn).performClick();

        assertTrue(StandIn.await(() -> (next[0] = shadowOf(register).getNextStartedActivity()) != null));
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        JSONObject account = server.store.accountByOpenid(openid);
        assertEquals("企鹅", account.getJSONObject("profile").getString("account_name"));
        assertEquals("1", account.getJSONObject("profile").getString("gender"));
        // After registering, the openid is kept in the app preferences as well as on the server.
        assertEquals(openid, AppPreferences.getString("openid"));
    }
    @Test
    public void waistHipOutsideHalfToOneAndAHalfIsRefusedAndTheHintScreenOpens() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        WaistHipCirPicker picker = register.findViewById(R.id.regwaisthtipPicker);
        EditText shown = register.findViewById(R.id.waistHipEt);
        register.findViewById(R.id.waistHipEt).performClick();
        // 50/110 is about 0.45, below the allowed 0.5 to 1.5, so the confirm tap shows the hint
        // toast, leaves the field empty and keeps the picker open.
        picker.setCurWaistHip(50, 110);
        register.findViewById(R.id.waisthipBtn).performClick();
        assertEquals(register.getString(R.string.waist_hip_hint), ShadowToast.getTextOfLatestToast());
        assertEquals("", shown.getText().toString());
        assertEquals(View.VISIBLE, picker.getVisibility());
        // 70/95 is about 0.74, inside the range, so the field shows "70cm/95cm" and the picker
        // hides.
        picker.setCurWaistHip(70, 95);
        register.findViewById(R.id.waisthipBtn).performClick();
        assertEquals("70cm/95cm", shown.getText().toString());
        assertEquals(View.GONE, picker.getVisibility());

        // A tap on the waist view opens the explanation screen, whose back button only finishes
        // it.
        register.findViewById(R.id.waistView).performClick();
        Intent hint = shadowOf(register).getNextStartedActivity();
        assertEquals(WaisthipActivity.class.getName(), hint.getComponent().getClassName());
        WaisthipActivity info = Robolectric.buildActivity(WaisthipActivity.class, hint).setup().get();
        info.findViewById(R.id.backBtn).performClick();
        assertTrue(info.isFinishing());
    }
}
