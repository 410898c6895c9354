package com.yolanda.cs10;

import com.yolanda.cs10.R;
import android.widget.ListView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.ImageView;

import com.yolanda.cs10.airhealth.fragment.AirHealthFragment;
import com.yolanda.cs10.common.PathConstants;
import com.yolanda.cs10.common.activity.AirhealthCircleMainActivity;
import com.yolanda.cs10.common.activity.LauncherActivity;
import com.yolanda.cs10.common.activity.MainActivity;
import com.yolanda.cs10.measure.fragemnt.MeasureFragment;
import com.yolanda.cs10.system.fragment.SystemFragment;
import com.yolanda.cs10.system.fragment.SystemSetAppHomePageFragment;
import com.yolanda.cs10.user.activity.LoginActivity;
import com.yolanda.cs10.util.AppPreferences;
import com.yolanda.cs10.util.DataAccess;
import com.yolanda.cs10.util.DateUtils;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The start: the launcher, login against the stand-in server, and the screen that each account lands on. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.server();
    }

    @Before
    public void freshPreferences() throws Exception {
        StandIn.freshPreferences();
    }

    @After
    public void settle() throws Exception {
        StandIn.settle();
    }

    @Test
    public void launcherHandsOffToLogin() {
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void launcherShowsTodaysHolidayImageBeforeLogin() throws Exception {
        Bitmap image = Bitmap.createBitmap(72, 128, Bitmap.Config.ARGB_8888);
        image.eraseColor(0xFFD32F2F);
        try (FileOutputStream out = new FileOutputStream(PathConstants.holidayImagePath)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String today = DateUtils.formatDay(DateUtils.today());
        AppPreferences.saveHolidayDates(today, today);
        AppPreferences.commitEdits();

        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertNotNull(((ImageView) launcher.findViewById(R.id.holidayIv)).getDrawable());
        assertNull(shadowOf(launcher).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals(LoginActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void registeredUserLogsInToMeasureTabThenSystemTab() throws Exception {
        MainActivity main = StandIn.logInToMain();
        assertTrue(main.getCurFragment() instanceof MeasureFragment);
        main.findViewById(R.id.systemLy).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getCurFragment() instanceof SystemFragment);
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() throws Exception {
        String phone = StandIn.signUp("abc123");
        LoginActivity login = StandIn.logIn(phone, "wrong99");
        assertTrue(StandIn.await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void circleAdminLandsInCircleMain() throws Exception {
        LoginActivity login = StandIn.logIn("club001", "club123");
        Intent[] next = new Intent[1];
        assertTrue(StandIn.await(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null));
        assertEquals(AirhealthCircleMainActivity.class.getName(), next[0].getComponent().getClassName());
        // the account's own circle and its topics, which the login saved
        AirhealthCircleMainActivity circleMain = Robolectric.buildActivity(AirhealthCircleMainActivity.class, next[0]).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView topics = circleMain.getCurFragment().getView().findViewById(R.id.topicLv);
        assertEquals(3, topics.getAdapter().getCount());
    }

    @Test
    public void mainWithoutAnAccountClosesAndIsDestroyedWithoutACrash() throws Exception {
        StandIn.freshProcess();
        DataAccess.dropDb2();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(main.get().isFinishing());
        assertEquals("账号信息异常", ShadowToast.getTextOfLatestToast());
        main.destroy();
    }

    @Test
    public void airHealthHomePageOpensAirHealth() throws Exception {
        AppPreferences.setAppHomePage(SystemSetAppHomePageFragment.FLAG_APP_HOME_PAGE_AIRHEALTH);
        MainActivity main = StandIn.logInToMain();
        assertTrue(main.getCurFragment() instanceof AirHealthFragment);
    }
}
