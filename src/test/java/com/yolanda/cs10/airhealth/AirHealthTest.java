package com.yolanda.cs10.airhealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.R;
import com.yolanda.cs10.StandIn;
import com.yolanda.cs10.airhealth.fragment.AirHealthFragment;
import com.yolanda.cs10.airhealth.fragment.CircleListClickAddFragment;
import com.yolanda.cs10.airhealth.fragment.CircleListFragment;
import com.yolanda.cs10.airhealth.fragment.CircleMainFragment;
import com.yolanda.cs10.airhealth.view.CircleLevelItemView;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.common.CurrentUser;
import com.yolanda.cs10.common.activity.MainActivity;
import com.yolanda.cs10.system.fragment.SystemSetAppHomePageFragment;
import com.yolanda.cs10.util.AppPreferences;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The air health jobs of an ordinary account: the home page, circles, topics, experts, messages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class AirHealthTest {
    static StubServer server;
    MainActivity main;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandIn.server();
    }

    @Before
    public void freshPreferences() throws Exception {
        StandIn.freshPreferences();
        // The signed-in user is a static too: log the last test's user out, as the app does.
        CurrentUser.setCurrentUser(null);
    }

    /** Logs a new account in with air health as its home page, and waits for the page's data. */
    AirHealthFragment openAirHealth() throws Exception {
        AppPreferences.setAppHomePage(SystemSetAppHomePageFragment.FLAG_APP_HOME_PAGE_AIRHEALTH);
        main = StandIn.logInToMain();
        AirHealthFragment home = (AirHealthFragment) main.getCurFragment();
        RecyclerView community = home.getView().findViewById(R.id.communityLv);
        assertTrue(StandIn.await(() -> community.getAdapter().getItemCount() > 0));
        return home;
    }

    JSONObject me() {
        return server.store.accounts.get(server.store.accounts.size() - 1);
    }

    <T extends BaseFragment> T await(Class<T> screen) throws Exception {
        assertTrue("no " + screen.getSimpleName() + " but " + main.getCurFragment(),
                StandIn.await(() -> screen.isInstance(main.getCurFragment())));
        return screen.cast(main.getCurFragment());
    }

    /** The view under root that shows exactly this text, or null. */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void dump(View v, String indent) {
        System.out.println(indent + v.getClass().getSimpleName() + " " + (v instanceof TextView ? ((TextView) v).getText() : "") + " " + v.getVisibility());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
    }

    static <T extends View> T ancestor(View view, Class<T> type) {
        while (view != null && !type.isInstance(view)) {
            view = (View) view.getParent();
        }
        return type.cast(view);
    }

    @Test
    public void homePageShowsMyCirclesAndTheCommunity() throws Exception {
        PrintStream err = System.err;
        ByteArrayOutputStream logged = new ByteArrayOutputStream();
        System.setErr(new PrintStream(logged, true));
        try {
            AirHealthFragment home = openAirHealth();
            ViewPager pager = home.getView().findViewById(R.id.circleViewPager);
            GridView page = (GridView) pager.getChildAt(0);
            assertEquals("公共圈子", ((com.yolanda.cs10.model.Circle) page.getAdapter().getItem(0)).getName());
            RecyclerView community = home.getView().findViewById(R.id.communityLv);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            dump(community, "");
            main.getWindow().getDecorView().requestLayout();
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            System.out.println("DBG0 " + community.getHeight() + " " + community.getChildCount());
            community.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
            System.out.println("DBG1 " + community.getMeasuredHeight() + " " + community.getChildCount() + " " + community.getLayoutManager().isAutoMeasureEnabled() + " " + ((View) community.getParent()).getHeight());
            community.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            System.out.println("DBG2 " + community.getMeasuredHeight() + " " + community.getChildCount());
            System.out.println("DBG " + community.getHeight() + " " + community.getWidth() + " " + community.isLayoutRequested() + " " + community.getAdapter().getItemCount()+ " " + community.isAttachedToWindow() + " " + home.getView().getHeight());
            assertNotNull(withText(community, "产品体验区"));
        } finally {
            System.setErr(err);
            System.err.println(logged);
        }
        assertFalse(logged.toString(), logged.toString().contains("Exception"));
    }

    @Test
    public void browseCirclesAndJoinAnOpenOne() throws Exception {
        AirHealthFragment home = openAirHealth();
        ViewPager pager = home.getView().findViewById(R.id.circleViewPager);
        GridView page = (GridView) pager.getChildAt(0);
        page.performItemClick(null, page.getAdapter().getCount() - 1, 0);
        CircleListFragment list = await(CircleListFragment.class);
        dump(list.getView(), "");
        View row = ancestor(withText(list.getView(), "晨跑团"), CircleLevelItemView.class);
        row.findViewById(R.id.addButton).performClick();
        CircleListClickAddFragment add = await(CircleListClickAddFragment.class);
        add.getView().findViewById(R.id.sureButton).performClick();
        await(CircleMainFragment.class);
        assertEquals("加入圈子成功", ShadowToast.getTextOfLatestToast());
        JSONObject club = server.store.clubs.stream().filter(c -> c.getIntValue("club_id") == 78).findFirst().get();
        assertTrue(club.getJSONArray("members").toString(), club.getJSONArray("members").toString().contains("\"user_id\":" + me().getLong("id")));
    }
}
