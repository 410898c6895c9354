package com.yolanda.cs10.airhealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.R;
import com.yolanda.cs10.StandIn;
import com.yolanda.cs10.airhealth.activity.ApplyJoinActivityNew;
import com.yolanda.cs10.airhealth.fragment.AirHealthFragment;
import com.yolanda.cs10.airhealth.fragment.CircleListClickAddFragment;
import com.yolanda.cs10.airhealth.fragment.CircleListFragment;
import com.yolanda.cs10.airhealth.fragment.CircleMainFragment;
import com.yolanda.cs10.airhealth.fragment.TopicDetailFragment;
import com.yolanda.cs10.airhealth.fragment.YolandaCircleFragment;
import com.yolanda.cs10.airhealth.view.topic.BottomReplyView;
import com.yolanda.cs10.airhealth.view.CircleLevelItemView;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.common.activity.MainActivity;
import com.yolanda.cs10.system.fragment.SystemSetAppHomePageFragment;
import com.yolanda.cs10.util.AppPreferences;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The air health jobs of an ordinary account (the home page, circles, topics, experts, chat) and of a circle admin. */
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
        StandIn.freshProcess();
    }

    @After
    public void settle() throws Exception {
        StandIn.settle();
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

    /** The list row that holds this view. */
    static View row(View view) {
        while (!(view.getParent() instanceof android.widget.AbsListView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    static <T extends View> T first(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = first(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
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
            RecyclerView.ViewHolder row = community.getAdapter().createViewHolder(community, 0);
            community.getAdapter().bindViewHolder(row, 0);
            assertNotNull(withText(row.itemView, "产品体验区"));
        } finally {
            System.setErr(err);
        }
        assertFalse(logged.toString(), logged.toString().contains("Exception"));
    }

    @Test
    public void aHotTopicRowRecycledForAnotherTopicShowsThatTopic() throws Exception {
        // two likes set topic 504 apart from the hot topic next to it
        com.alibaba.fastjson.JSONArray likes = topic(504).getJSONArray("likes");
        likes.add(900L);
        likes.add(10L);
        try {
            AirHealthFragment home = openAirHealth();
            withText(home.getView().findViewById(R.id.headTabs), "热门话题").performClick();
            android.widget.ListView hot = home.getView().findViewById(R.id.hotLv);
            assertTrue(StandIn.await(() -> hot.getAdapter() != null && hot.getAdapter().getCount() >= 2));
            java.util.function.Function<View, String> praise = row -> ((TextView) row.findViewById(R.id.praiseTv)).getText().toString();
            String second = praise.apply(hot.getAdapter().getView(1, null, hot));
            assertNotEquals(praise.apply(hot.getAdapter().getView(0, null, hot)), second);
            // on a scroll the list hands the first topic's row back for the second
            assertEquals(second, praise.apply(hot.getAdapter().getView(1, hot.getAdapter().getView(0, null, hot), hot)));
        } finally {
            likes.removeAll(java.util.Arrays.asList(900L, 10L));
        }
    }

    @Test
    public void browseCirclesAndJoinAnOpenOne() throws Exception {
        AirHealthFragment home = openAirHealth();
        ViewPager pager = home.getView().findViewById(R.id.circleViewPager);
        GridView page = (GridView) pager.getChildAt(0);
        page.performItemClick(null, page.getAdapter().getCount() - 1, 0);
        CircleListFragment list = await(CircleListFragment.class);
        View row = ancestor(withText(list.getView(), "晨跑团"), CircleLevelItemView.class);
        row.findViewById(R.id.addButton).performClick();
        CircleListClickAddFragment add = await(CircleListClickAddFragment.class);
        add.getView().findViewById(R.id.sureButton).performClick();
        await(CircleMainFragment.class);
        assertEquals("加入圈子成功", ShadowToast.getTextOfLatestToast());
        JSONObject club = server.store.clubs.stream().filter(c -> c.getIntValue("club_id") == 78).findFirst().get();
        assertTrue(club.getJSONArray("members").toString(), club.getJSONArray("members").toString().contains("\"user_id\":" + me().getLong("id")));
    }

    /** Opens the public circle from the home page's grid, as its first cell. */
    YolandaCircleFragment openPublicCircle() throws Exception {
        AirHealthFragment home = openAirHealth();
        GridView page = (GridView) ((ViewPager) home.getView().findViewById(R.id.circleViewPager)).getChildAt(0);
        page.performItemClick(null, 0, 0);
        YolandaCircleFragment circle = await(YolandaCircleFragment.class);
        assertTrue(StandIn.await(() -> withText(circle.getView(), DIETITIAN) != null));
        return circle;
    }

    /** The author of topic 503 (and 王教练 of 504). */
    static final String DIETITIAN = "李营养师";

    JSONObject topic(long id) {
        return server.store.topics.stream().filter(t -> t.getLongValue("topic_id") == id).findFirst().get();
    }

    @Test
    public void readATopicAndItsReplies() throws Exception {
        JSONObject reply = new JSONObject();
        reply.put("id", server.store.newId());
        reply.put("topic_id", 504);
        reply.put("user_id", 901);
        reply.put("content", "每周三次快走就很好");
        reply.put("img_list", new com.alibaba.fastjson.JSONArray());
        reply.put("created_at", "2026-11-19 08:00:00");
        reply.put("re_id", 0);
        reply.put("re_id_second", 0);
        reply.put("topic_to", 0);
        server.store.replies.add(reply);
        YolandaCircleFragment circle = openPublicCircle();
        View row = withText(circle.getView(), "王教练");
        row(row).findViewById(R.id.evaluateRl).performClick();
        TopicDetailFragment detail = await(TopicDetailFragment.class);
        // The reply's author heads its row (its text stands in an XRTextView).
        assertTrue(StandIn.await(() -> withText(detail.getView(), "李营养师:") != null));
    }

    @Test
    public void replyWithAnEmojiToAReplyShowsUnderIt() throws Exception {
        readATopicAndItsReplies();
        TopicDetailFragment detail = await(TopicDetailFragment.class);
        // a finger on the reply's text (an XRTextView)
        View text = row(withText(detail.getView(), "李营养师:")).findViewById(R.id.xrComment);
        long now = android.os.SystemClock.uptimeMillis();
        text.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 30, 10, 0));
        text.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, 30, 10, 0));
        BottomReplyView bar = detail.getView().findViewById(R.id.bottomReply);
        EditText input = bar.findViewById(R.id.replyInputEd);
        assertEquals("回复 李营养师:", input.getHint().toString());
        input.setText("谢谢分享");
        bar.findViewById(R.id.replyEmojiIv).performClick();
        GridView[] emoji = new GridView[1];
        assertTrue(StandIn.await(() -> (emoji[0] = first(main.findViewById(R.id.emojiLy), GridView.class)) != null));
        emoji[0].performItemClick(null, 0, 0);
        String smile = ((com.rockerhieu.emojicon.emoji.Emojicon) emoji[0].getAdapter().getItem(0)).getEmoji();
        bar.findViewById(R.id.replySendBtn).performClick();
        assertTrue(StandIn.await(() -> server.store.replies.stream().anyMatch(r -> r.getLongValue("topic_to") == 901
                && r.getString("content").contains(smile) && r.getString("content").contains("谢谢分享"))));
        // the list redraws with the answer under the reply
        assertTrue(StandIn.await(() -> row(withText(detail.getView(), "李营养师:")).findViewById(R.id.xrReply).isShown()));
    }

    @Test
    public void theCommunityRowOpensTheProductArea() throws Exception {
        RecyclerView community = openAirHealth().getView().findViewById(R.id.communityLv);
        RecyclerView.ViewHolder row = community.getAdapter().createViewHolder(community, 0);
        community.getAdapter().bindViewHolder(row, 0);
        assertNotNull(withText(row.itemView, "产品体验区"));
        row.itemView.performClick();
        await(com.yolanda.cs10.airhealth.fragment.ProductExperienceAreaFragment.class);
    }

    @Test
    public void theProductAreaShowsTheAuthorsAgainWhenARefreshFindsItsPinnedTopicUnpinned() throws Exception {
        // the pinned topic is the newer one, so it heads the list as the area expects
        String fields = ",\"club_id\":11,\"title\":\"\",\"essence\":0,\"img_list\":[],\"likes\":[],\"collects\":[]}";
        JSONObject pinned = JSONObject.parseObject("{\"topic_id\":" + server.store.newId() + ",\"user_id\":901,\"top\":1,\"content\":\"体脂秤使用须知\","
                + "\"created_at\":\"2026-12-10 08:00:00\",\"updated_at\":\"2026-12-10 08:00:00\"" + fields);
        JSONObject ordinary = JSONObject.parseObject("{\"topic_id\":" + server.store.newId() + ",\"user_id\":902,\"top\":0,\"content\":\"称重前要光脚吗\","
                + "\"created_at\":\"2026-12-09 08:00:00\",\"updated_at\":\"2026-12-09 08:00:00\"" + fields);
        server.store.topics.add(pinned);
        server.store.topics.add(ordinary);
        try {
            theCommunityRowOpensTheProductArea();
            android.widget.ListView list = main.getCurFragment().getView().findViewById(R.id.productRv);
            assertTrue(StandIn.await(() -> withText(list, "王教练") != null));
            int rows = list.getCount();
            // unpinned on the server, then a pull down refreshes the list
            pinned.put("top", 0);
            long now = android.os.SystemClock.uptimeMillis();
            list.onTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 100, 100, 0));
            list.onTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_MOVE, 100, 600, 0));
            list.onTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, 100, 600, 0));
            // the separator goes with the pin
            assertTrue(StandIn.await(() -> list.getCount() == rows - 1 && !list.isLayoutRequested()));
            for (String author : new String[]{DIETITIAN, "王教练"}) {
                assertEquals(author, View.VISIBLE, withText(list, author).getVisibility());
            }
        } finally {
            server.store.topics.remove(pinned);
            server.store.topics.remove(ordinary);
        }
    }

    @Test
    public void likeAndCollectATopic() throws Exception {
        YolandaCircleFragment circle = openPublicCircle();
        View row = row(withText(circle.getView(), DIETITIAN));
        row.findViewById(R.id.praiseTopic).performClick();
        long me = me().getLongValue("id");
        assertTrue(StandIn.await(() -> topic(503).getJSONArray("likes").contains(me)));
        row.findViewById(R.id.collectTopic).performClick();
        assertTrue(StandIn.await(() -> topic(503).getJSONArray("collects").contains(me)));
    }

    @Test
    public void replyToATopic() throws Exception {
        YolandaCircleFragment circle = openPublicCircle();
        View row = row(withText(circle.getView(), DIETITIAN));
        row.findViewById(R.id.replyTopic).performClick();
        BottomReplyView bar = circle.getView().findViewById(R.id.bottomReply);
        ((EditText) bar.findViewById(R.id.replyInputEd)).setText("明天就试试");
        bar.findViewById(R.id.replySendBtn).performClick();
        assertTrue(StandIn.await(() -> server.store.replies.stream().anyMatch(r -> r.getLongValue("topic_id") == 503
                && "明天就试试".equals(r.getString("content")) && r.getLongValue("user_id") == me().getLongValue("id"))));
    }

    @Test
    public void applyToRunACircleAndAWrongPhoneIsRefused() throws Exception {
        AirHealthFragment home = openAirHealth();
        home.getView().findViewById(R.id.joinLy).performClick();
        android.content.Intent next = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(ApplyJoinActivityNew.class.getName(), next.getComponent().getClassName());
        ApplyJoinActivityNew apply = org.robolectric.Robolectric.buildActivity(ApplyJoinActivityNew.class, next).setup().get();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        ((EditText) apply.findViewById(R.id.joinName)).setText("周末骑行队");
        ((EditText) apply.findViewById(R.id.contactName)).setText("赵队长");
        ((EditText) apply.findViewById(R.id.describe)).setText("每周六骑行五十公里");
        ((EditText) apply.findViewById(R.id.phone)).setText("1380000");
        apply.findViewById(R.id.sendBtn).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        ((EditText) apply.findViewById(R.id.phone)).setText("138 0000 0001");
        apply.findViewById(R.id.sendBtn).performClick();
        long me = me().getLongValue("id");
        assertTrue(StandIn.await(() -> server.store.affiliates.stream().anyMatch(a -> a.getLongValue("user_id") == me
                && a.getIntValue("request_type") == 1 && "周末骑行队".equals(a.getString("club_name"))
                && "13800000001".equals(a.getString("tel")))));
        assertTrue(StandIn.await(() -> "已成功提交申请，请耐心等待...".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void rankingAndShakeOpenFromTheCirclesPlayTab() throws Exception {
        YolandaCircleFragment circle = openPublicCircle();
        GridView play = circle.getView().findViewById(R.id.serviceGv);
        play.performItemClick(null, 0, 0);
        await(com.yolanda.cs10.airhealth.fragment.AirhealthSelfCircleCompareFragment.class);
        main.getCurFragment().goBack();
        YolandaCircleFragment back = await(YolandaCircleFragment.class);
        ((GridView) back.getView().findViewById(R.id.serviceGv)).performItemClick(null, 1, 0);
        android.content.Intent[] next = new android.content.Intent[1];
        assertTrue(StandIn.await(() -> (next[0] = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity()) != null));
        assertEquals(com.yolanda.cs10.airhealth.activity.ShakePhoneActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(2, next[0].getIntArrayExtra("kick_num").length);
    }

    /** Makes a circle of one's own from the home page's create button, and opens it from the home page's grid. */
    com.yolanda.cs10.airhealth.fragment.SelfCircleMainFragment openOwnCircle() throws Exception {
        await(AirHealthFragment.class).getView().findViewById(R.id.joinCircleBtn).performClick();
        View create = await(com.yolanda.cs10.airhealth.fragment.CreateNewSelfCircleFragment.class).getView();
        String name = "跑团" + me().getLong("id");
        ((EditText) create.findViewById(R.id.circleNameEt)).setText(name);
        ((EditText) create.findViewById(R.id.circleDecEt)).setText("周末一起跑");
        create.findViewById(R.id.openBtn).performClick();
        ViewPager pager = await(AirHealthFragment.class).getView().findViewById(R.id.circleViewPager);
        GridView page = (GridView) pager.getChildAt(0);
        for (int i = 0; i < page.getAdapter().getCount() - 1; i++) {
            if (name.equals(((com.yolanda.cs10.model.Circle) page.getAdapter().getItem(i)).getName())) {
                page.performItemClick(null, i, 0);
            }
        }
        com.yolanda.cs10.airhealth.fragment.SelfCircleMainFragment own = await(com.yolanda.cs10.airhealth.fragment.SelfCircleMainFragment.class);
        // the circle has loaded once its header shows
        assertTrue(StandIn.await(() -> own.getView().findViewById(R.id.circleName) != null));
        return own;
    }

    @Test
    public void thePlayTabShowsThePlayGridInThePublicCircleAndInOnesOwn() throws Exception {
        YolandaCircleFragment circle = openPublicCircle();
        withText(main.getWindow().getDecorView(), "玩一玩").performClick();
        assertTrue(circle.getView().findViewById(R.id.serviceGv).isShown());
        circle.goBack();
        View own = openOwnCircle().getView();
        withText(main.getWindow().getDecorView(), "玩一玩").performClick();
        GridView play = own.findViewById(R.id.playGv);
        assertTrue(play.isShown());
        assertFalse(own.findViewById(R.id.memberLv).isShown());
        play.performItemClick(null, 0, 0);
        await(com.yolanda.cs10.airhealth.fragment.AirhealthSelfCircleCompareFragment.class);
    }

    @Test
    public void ownCirclesDetailHidesAcceptAndRefuse() throws Exception {
        openAirHealth();
        openOwnCircle().getView().findViewById(R.id.circleHead).performClick();
        View detail = await(com.yolanda.cs10.airhealth.fragment.SelfCircleDetailFragment.class).getView();
        assertTrue(detail.findViewById(R.id.sureOrAddBtn).isShown());
        assertFalse(detail.findViewById(R.id.acceptBtn).isShown());
        assertFalse(detail.findViewById(R.id.refuseBtn).isShown());
    }

    @Test
    public void publishATopicInACircle() throws Exception {
        YolandaCircleFragment circle = openPublicCircle();
        // the page to publish on lists the circles that the home page saved
        assertTrue(StandIn.await(() -> !com.yolanda.cs10.util.DataAccess.getNormalCircles().isEmpty()));
        android.widget.ListView topics = circle.getView().findViewById(R.id.expertLv);
        int shown = topics.getAdapter().getCount();
        circle.getView().findViewById(R.id.publishIv).performClick();
        com.yolanda.cs10.airhealth.fragment.PublishedTopicFragment publish = await(com.yolanda.cs10.airhealth.fragment.PublishedTopicFragment.class);
        main.findViewById(R.id.rightTv).performClick();
        assertEquals(main.getString(R.string.air_topic_content_not_null), ShadowToast.getTextOfLatestToast());
        ((EditText) publish.getView().findViewById(R.id.publishContentEd)).setText("今天快走一万步");
        main.findViewById(R.id.rightTv).performClick();
        long me = me().getLongValue("id");
        try {
            assertTrue(StandIn.await(() -> server.store.topics.stream().anyMatch(t -> t.getLongValue("club_id") == 10
                    && t.getLongValue("user_id") == me && "今天快走一万步".equals(t.getString("content")))));
            // the circle's page, back again, lists the new topic
            await(YolandaCircleFragment.class);
            assertTrue(StandIn.await(() -> topics.getAdapter().getCount() == shown + 1));
        } finally {
            // the other tests read the public circle's first topics
            server.store.topics.removeIf(t -> t.getLongValue("user_id") == me);
        }
    }

    @Test
    public void followAnExpertWhoThenStandsOnTheHomePageAndChatWithHim() throws Exception {
        AirHealthFragment home = openAirHealth();
        assertTrue(StandIn.await(AppPreferences::isChatLoggedIn));
        // the report's way to the experts: choose another expert, the expert list
        home.turnTo(new com.yolanda.cs10.airhealth.fragment.MyHealthExpertFragment());
        await(com.yolanda.cs10.airhealth.fragment.MyHealthExpertFragment.class).getView().findViewById(R.id.chooseOtherBtn).performClick();
        android.widget.ListView kinds = first(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                android.widget.ListView.class);
        kinds.performItemClick(null, 0, 0);
        com.yolanda.cs10.airhealth.fragment.ExpertListFragment list = await(com.yolanda.cs10.airhealth.fragment.ExpertListFragment.class);
        assertTrue(StandIn.await(() -> withText(list.getView(), DIETITIAN) != null));
        ancestor(withText(list.getView(), DIETITIAN), com.yolanda.cs10.airhealth.view.ExpertLevelItemView.class).findViewById(R.id.attentionButton).performClick();
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ViewGroup bar = confirm.findViewById(R.id.dialog_btn_bar);
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        assertTrue(StandIn.await(() -> com.yolanda.cs10.util.DataAccess.getExperts().size() == 1));

        main.getCurFragment().goBack();
        await(com.yolanda.cs10.airhealth.fragment.MyHealthExpertFragment.class).goBack();
        GridView experts = await(AirHealthFragment.class).getView().findViewById(R.id.expertGv);
        assertTrue(StandIn.await(() -> experts.getAdapter().getCount() == 2));
        experts.performItemClick(null, 0, 0);
        await(com.yolanda.cs10.airhealth.fragment.ExpertMainFragment.class);
        main.findViewById(R.id.rightImage).performClick();
        sendInChat("im901", "晚饭怎么吃");
    }

    @Test
    public void aCirclesGroupChatOpensFromItsTitleBar() throws Exception {
        YolandaCircleFragment circle = openPublicCircle();
        View chatIcon = circle.getActivity().findViewById(R.id.rightImage);
        assertTrue(chatIcon.isShown());
        chatIcon.performClick();
        sendInChat("club10", "今晚一起跑步");
    }

    /** Sends a line from the chat page that has just opened; the stand-in's relay then holds it for the chat user. */
    void sendInChat(String chatUser, String line) throws Exception {
        com.yolanda.cs10.airhealth.fragment.ChatFragment chat = await(com.yolanda.cs10.airhealth.fragment.ChatFragment.class);
        ((EditText) chat.getView().findViewById(R.id.inputEd)).setText(line);
        chat.getView().findViewById(R.id.sendBtn).performClick();
        assertTrue(StandIn.await(() -> {
            synchronized (server.store.chatQueues) {
                return server.store.chatQueues.getOrDefault(chatUser, java.util.Collections.emptyList()).stream()
                        .anyMatch(m -> line.equals(m.getString("body")));
            }
        }));
    }

    @Test
    public void anExpertsDetailFromHisTopicOrTheExpertListShowsHisReviews() throws Exception {
        JSONObject rated = JSONObject.parseObject("{\"message_session_id\":" + server.store.newId() + ",\"user_id\":902,"
                + "\"expert_id\":901,\"title\":\"晚饭\",\"status\":1,\"star_ratings\":5,\"recommend\":5,\"attitude\":5,"
                + "\"professional\":5,\"content\":\"建议很实用\",\"rated_at\":\"2026-11-20 08:00:00\"}");
        server.store.messageSessions.add(rated);
        try {
            YolandaCircleFragment circle = openPublicCircle();
            withText(circle.getView(), DIETITIAN).performClick();
            View detail = await(com.yolanda.cs10.airhealth.fragment.ExpertDetailFragment.class).getView();
            assertTrue(StandIn.await(() -> withText(detail, "建议很实用") != null));
            // and from the expert list
            main.getCurFragment().goBack();
            await(YolandaCircleFragment.class).goBack();
            await(AirHealthFragment.class).turnTo(new com.yolanda.cs10.airhealth.fragment.MyHealthExpertFragment());
            await(com.yolanda.cs10.airhealth.fragment.MyHealthExpertFragment.class).getView().findViewById(R.id.chooseOtherBtn).performClick();
            first(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.widget.ListView.class)
                    .performItemClick(null, 0, 0);
            View list = await(com.yolanda.cs10.airhealth.fragment.ExpertListFragment.class).getView();
            assertTrue(StandIn.await(() -> withText(list, DIETITIAN) != null));
            ancestor(withText(list, DIETITIAN), com.yolanda.cs10.airhealth.view.ExpertLevelItemView.class).findViewById(R.id.detailButton).performClick();
            View again = await(com.yolanda.cs10.airhealth.fragment.ExpertDetailFragment.class).getView();
            assertTrue(StandIn.await(() -> withText(again, "建议很实用") != null));
        } finally {
            server.store.messageSessions.remove(rated);
        }
    }

    @Test
    public void searchingExpertsAndLoadingMoreListsTheNextExperts() throws Exception {
        // eleven rope skipping coaches: a full first page of results and more
        java.util.List<JSONObject> coaches = new java.util.ArrayList<>();
        for (int i = 0; i < 11; i++) {
            long id = server.store.newId();
            coaches.add(JSONObject.parseObject("{\"id\":" + id + ",\"login\":\"expert" + id + "\",\"password\":\"expert123\",\"user_name\":\"跳绳教练" + i
                    + "\",\"role_type\":1,\"push_flag\":1,\"devices\":[],\"expert\":{\"expert_category_id\":2,\"club_name\":\"\",\"certificate\":\"\","
                    + "\"experience\":\"\",\"specialty\":\"跳绳减脂\",\"black_images\":\"\",\"img_list\":[],\"faq\":[]}}"));
        }
        server.store.accounts.addAll(coaches);
        try {
            openAirHealth().turnTo(new com.yolanda.cs10.airhealth.fragment.MyHealthExpertFragment());
            await(com.yolanda.cs10.airhealth.fragment.MyHealthExpertFragment.class).getView().findViewById(R.id.chooseOtherBtn).performClick();
            first(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.widget.ListView.class)
                    .performItemClick(null, 0, 0);
            View list = await(com.yolanda.cs10.airhealth.fragment.ExpertListFragment.class).getView();
            ((EditText) list.findViewById(R.id.searchEd)).setText("跳绳");
            list.findViewById(R.id.searchBtn).performClick();
            android.widget.ListView found = await(com.yolanda.cs10.airhealth.fragment.AirHealthSearchFragment.class).getView().findViewById(R.id.searchLv);
            // scrolled to the end, the list's footer offers more
            found.setSelection(found.getCount() - 1);
            View[] footer = new View[1];
            assertTrue(StandIn.await(() -> (footer[0] = first(found, com.yolanda.cs10.service.food.view.FooterView.class)) != null));
            int shown = found.getCount();
            footer[0].performClick();
            // the list takes in the ten experts that came and lays them out
            assertTrue(StandIn.await(() -> found.getCount() == shown + 10 && !found.isLayoutRequested()));
        } finally {
            server.store.accounts.removeAll(coaches);
        }
    }

    /** Logs the seeded circle admin in and opens the circle admin's main screen, which the login hands on to. */
    static com.yolanda.cs10.common.activity.AirhealthCircleMainActivity openCircleAdmin() throws Exception {
        com.yolanda.cs10.user.activity.LoginActivity login = StandIn.logIn("club001", "club123");
        android.content.Intent[] next = new android.content.Intent[1];
        assertTrue(StandIn.await(() -> (next[0] = org.robolectric.Shadows.shadowOf(login).getNextStartedActivity()) != null));
        com.yolanda.cs10.common.activity.AirhealthCircleMainActivity admin = org.robolectric.Robolectric
                .buildActivity(com.yolanda.cs10.common.activity.AirhealthCircleMainActivity.class, next[0]).setup().get();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        return admin;
    }

    @Test
    public void circleAdminSeesItsMembersAndMovesOneToAnotherGroup() throws Exception {
        JSONObject morning = JSONObject.parseObject("{\"member_category_id\":" + server.store.newId()
                + ",\"user_id\":10,\"member_category_name\":\"晨练组\",\"members\":[902]}");
        JSONObject vip = JSONObject.parseObject("{\"member_category_id\":" + server.store.newId()
                + ",\"user_id\":10,\"member_category_name\":\"VIP会员\",\"members\":[]}");
        server.store.memberGroups.add(morning);
        server.store.memberGroups.add(vip);
        try {
            com.yolanda.cs10.common.activity.AirhealthCircleMainActivity admin = openCircleAdmin();
            ((GridView) admin.getCurFragment().getView().findViewById(R.id.typeGV)).performItemClick(null, 1, 1);
            assertTrue(StandIn.await(() -> admin.getCurFragment() instanceof com.yolanda.cs10.airhealth.fragment.MemberMainFragment));
            android.widget.ExpandableListView groups = admin.getCurFragment().getView().findViewById(R.id.exLv);
            View header = row(withText(groups, "晨练组"));
            groups.performItemClick(header, groups.getPositionForView(header), 0);
            assertTrue(StandIn.await(() -> withText(groups, "王教练") != null));
            View member = row(withText(groups, "王教练"));
            groups.performItemClick(member, groups.getPositionForView(member), 0);
            android.widget.ListView actions = org.robolectric.Shadows.shadowOf(admin.getApplication()).getLatestPopupWindow()
                    .getContentView().findViewById(R.id.popLv);
            int move = java.util.Arrays.asList(admin.getResources().getStringArray(R.array.airhealth_pop)).indexOf("移动分组");
            actions.performItemClick(null, move, move);
            android.widget.ListView targets = first(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                    android.widget.ListView.class);
            // the dialog lists the groups in the server's order
            targets.performItemClick(null, server.store.memberGroups.stream().filter(g -> g.getLongValue("user_id") == 10)
                    .collect(java.util.stream.Collectors.toList()).indexOf(vip), 0);
            assertTrue(StandIn.await(() -> vip.getJSONArray("members").contains(902L) && morning.getJSONArray("members").isEmpty()));
            // deleting a group that has members keeps them, among the ungrouped ones
            row(withText(groups, "VIP会员")).performLongClick();
            ((ViewGroup) org.robolectric.Shadows.shadowOf(admin.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0).performClick();
            ViewGroup bar = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_bar);
            bar.getChildAt(bar.getChildCount() - 1).performClick();
            assertTrue(StandIn.await(() -> withText(groups, "VIP会员") == null && !server.store.memberGroups.contains(vip)));
        } finally {
            server.store.memberGroups.remove(morning);
            server.store.memberGroups.remove(vip);
        }
    }

    @Test
    public void circleAdminOpensItsCircleMembersAndServices() throws Exception {
        com.yolanda.cs10.common.activity.AirhealthCircleMainActivity admin = openCircleAdmin();
        BaseFragment home = admin.getCurFragment();
        GridView entries = home.getView().findViewById(R.id.typeGV);
        entries.performItemClick(null, 0, 0);
        assertTrue(StandIn.await(() -> admin.getCurFragment() instanceof CircleMainFragment));
        admin.getCurFragment().goBack();
        assertTrue(StandIn.await(() -> admin.getCurFragment() == home && home.isResumed()));
        entries.performItemClick(null, 1, 1);
        assertTrue(StandIn.await(() -> admin.getCurFragment() instanceof com.yolanda.cs10.airhealth.fragment.MemberMainFragment));
        admin.getCurFragment().goBack();
        assertTrue(StandIn.await(() -> admin.getCurFragment() == home && home.isResumed()));
        entries.performItemClick(null, 2, 2);
        assertTrue(StandIn.await(() -> admin.getCurFragment() instanceof com.yolanda.cs10.airhealth.fragment.AirhealthCircleServiceFragment));
    }
}
