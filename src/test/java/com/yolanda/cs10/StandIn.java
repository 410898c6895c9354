package com.yolanda.cs10;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import android.widget.EditText;

import com.yolanda.cs10.common.activity.MainActivity;
import com.yolanda.cs10.common.backgrountask.BackgroundTaskService;
import com.yolanda.cs10.user.activity.LoginActivity;

import com.alibaba.fastjson.JSON;
import com.yolanda.cs10.common.ActivityStack;
import com.yolanda.cs10.common.CurrentUser;
import com.yolanda.cs10.util.AppPreferences;

import net.tsz.afinal.FinalHttp;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;
import stubserver.StubServer;

/** For the tests: the stand-in server on this machine, and running the app's main looper until it has answered. */
public final class StandIn {
    private static StubServer server;
    private static int accounts;

    private StandIn() {
    }

    public static synchronized StubServer server() throws IOException {
        if (server == null) {
            server = new StubServer(Store.seeded(), new File("target/stub-files")).start();
        }
        return server;
    }

    /** Fills the login form and taps login, as a user does. */
    public static LoginActivity logIn(String name, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText(name);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.loginBtn).performClick();
        return login;
    }

    /** Signs a new account up, logs it in and opens the MainActivity that the login hands on to. */
    public static MainActivity logInToMain() throws Exception {
        String phone = signUp("abc123");
        LoginActivity login = logIn(phone, "abc123");
        Intent[] next = new Intent[1];
        if (!await(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null)
                || !MainActivity.class.getName().equals(next[0].getComponent().getClassName())) {
            throw new AssertionError("login did not open MainActivity: " + next[0]);
        }
        bindBackgroundTasks();
        return Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
    }

    /** Lets MainActivity bind its BackgroundTaskService, as the system does on a device. */
    public static void bindBackgroundTasks() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BackgroundTaskService.class);
        IBinder binder = Robolectric.buildService(BackgroundTaskService.class, intent).create().get().onBind(intent);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(intent.getComponent(), binder);
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static boolean await(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /**
     * Runs the main looper until the app's requests have answered and their callbacks have run. Called after each test:
     * a reply that came later would run its callback in the next test's application (a user set current, a login lost).
     */
    public static void settle() throws Exception {
        Field executor = FinalHttp.class.getDeclaredField("EXECUTOR");
        executor.setAccessible(true);
        ThreadPoolExecutor requests = (ThreadPoolExecutor) executor.get(null);
        boolean settled = await(() -> requests.getActiveCount() == 0
                && Thread.getAllStackTraces().values().stream().noneMatch(stack -> Arrays.stream(stack)
                        .anyMatch(frame -> frame.getClassName().startsWith("com.yolanda.cs10.common.Http")))
                && shadowOf(Looper.getMainLooper()).isIdle());
        if (!settled) {
            throw new AssertionError("the app's requests did not settle");
        }
    }

    /**
     * Each test runs in a new application, as a new process would, but the app's statics live on between tests:
     * the preferences' pending editor of an earlier application would take this one's writes.
     */
    public static void freshPreferences() throws ReflectiveOperationException {
        Field editor = AppPreferences.class.getDeclaredField("pendingEditor");
        editor.setAccessible(true);
        editor.set(null, null);
    }

    /**
     * A new process also has no signed-in user yet (MainActivity restores the one just logged in only then), nor the
     * activities of an earlier test in ActivityStack, where ActivityStack.findMainActivity would find them first.
     */
    public static void freshProcess() throws ReflectiveOperationException {
        freshPreferences();
        CurrentUser.setCurrentUser(null);
        Field activities = ActivityStack.class.getDeclaredField("activities");
        activities.setAccessible(true);
        ((java.util.Collection<?>) activities.get(null)).clear();
    }

    /** Signs a new account up on the server, as the register screen does, with a bound scale; answers its phone number. */
    public static String signUp(String password) throws IOException {
        String phone;
        synchronized (StandIn.class) {
            phone = String.format("139%08d", (System.currentTimeMillis() / 1000 % 100000) * 1000 + ++accounts % 1000);
        }
        String reply = post("v5/users/sign_up.json", "login=" + phone + "&password=" + URLEncoder.encode(password, "UTF-8")
                + "&account_name=" + URLEncoder.encode("小明", "UTF-8") + "&birthday=1990-05-01&height=172&gender=1");
        String session = JSON.parseObject(reply).getJSONObject("data").getJSONObject("user").getString("terminal_user_session_key");
        post("v5/commons/save_device.json", "mac=C4:7F:51:00:00:01&scale_type=1&terminal_user_session_key=" + session);
        return phone;
    }

    /** Posts a form to the stand-in server, as another phone would; the reply must be a success. */
    public static String post(String path, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + StubServer.PORT
                + StubServer.API + path).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            String reply = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            if (!reply.contains("20000")) {
                throw new IOException(reply);
            }
            return reply;
        }
    }
}
