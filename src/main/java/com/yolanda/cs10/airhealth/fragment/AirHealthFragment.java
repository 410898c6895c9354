/*
 * Builds the main air-health screen: an ad pager, an article grid, paged grids of the user's
 * circles, a community list, experts, hot topics and a right-hand drawer. initData starts the home
 * request and keeps its Http handle so onDestroy can cancel it, then draws the circles and
 * communities cached in DataAccess. prepareData turns a home JSON object into ads, articles, both
 * circle lists, a background cache task and stored apply codes. initBackData reloads everything
 * from DataAccess when the user returns, and onTopicChanged records topic edits so that return can
 * redraw the topic list. A tap on a circle maps its page and slot back to an index in circleList.
 */
package com.yolanda.cs10.airhealth.fragment;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.R;
import com.yolanda.cs10.airhealth.AirhealthRequests;
import com.yolanda.cs10.airhealth.TopicChangeListener;
import com.yolanda.cs10.airhealth.activity.ApplyJoinActivityNew;
import com.yolanda.cs10.airhealth.adapter.ArticleAdapter;
import com.yolanda.cs10.airhealth.adapter.CircleGridAdapter;
import com.yolanda.cs10.airhealth.adapter.CircleListAdapter;
import com.yolanda.cs10.airhealth.adapter.ExpertAdapter;
import com.yolanda.cs10.airhealth.adapter.HotTopicAdapter;
import com.yolanda.cs10.airhealth.adapter.ViewListPagerAdapter;
import com.yolanda.cs10.airhealth.view.AdPageView;
import com.yolanda.cs10.airhealth.view.CircleAdDotView;
import android.support.v7.widget.DividerItemDecoration;
import com.yolanda.cs10.airhealth.view.FullyLineraLayoutManager;
import com.yolanda.cs10.airhealth.view.topic.CircleProgress;
import com.yolanda.cs10.airhealth.view.topic.ReplyEnum;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.common.view.ExpandGridView;
import com.yolanda.cs10.common.view.HeadTabs;
import com.yolanda.cs10.measure.MeasureHelper;
import com.yolanda.cs10.measure.RateListener;
import com.yolanda.cs10.model.Circle;
import com.yolanda.cs10.model.Expert;
import com.yolanda.cs10.model.Topic;
import com.yolanda.cs10.user.fragment.HintFragment;
import com.yolanda.cs10.util.AppPreferences;
import com.yolanda.cs10.util.DataAccess;
import com.yolanda.cs10.util.DensityUtil;
import com.yolanda.cs10.util.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class AirHealthFragment extends BaseFragment implements TopicChangeListener {

    @ViewInject(id = R.id.drawerLy)
    DrawerLayout drawerLayout;
    @ViewInject(id = R.id.headTabs)
    HeadTabs headTabs;
    @ViewInject(click = "onJoinCircleClick", id = R.id.joinCircleBtn)
    Button joinCircleBtn;
    @ViewInject(id = R.id.circleViewPager)
    ViewPager circleViewPager;
    @ViewInject(click = "onMoreBtnClick", id = R.id.moreBtn)
    Button moreBtn;

    @ViewInject(id = R.id.adPageView)
    AdPageView adPageView;

    @ViewInject(id = R.id.articleGv)
    GridView articleGv;

    @ViewInject(id = R.id.hotLv)
    ListView hotLv;

    @ViewInject(click = "onFriendDynamicClick", id = R.id.friendDynamicLy)
    ViewGroup friendDynamicLy;
    @ViewInject(id = R.id.friendDynamicStatus)
    View friendDynamicRedDot;

    @ViewInject(id = R.id.expertGv)
    GridView expertGv;

    @ViewInject(id = R.id.joinExpertBtn)
    Button joinExpertBtn;

    @ViewInject(click = "onApplyJoinClick", id = R.id.joinLy)
    ViewGroup joinLy;

    @ViewInject(click = "onMyStoreClick", id = R.id.myStoreLy)
    ViewGroup myStoreLy;

    @ViewInject(click = "onMyTopicClick", id = R.id.myTopicLy)
    ViewGroup myTopicLy;

    @ViewInject(id = R.id.progressWheel)
    CircleProgress progressWheel;

    @ViewInject(id = R.id.communityLv)
    RecyclerView communityLv;

    @ViewInject(click = "onDeclarationClick", id = R.id.declarationFly)
    ViewGroup declarationFly;

    @ViewInject(click = "onRightSliderClick", id = R.id.rightSliderLy)
    ViewGroup rightSliderLy;

    @ViewInject(id = R.id.circleDotView)
    CircleAdDotView circleDotView;

    /**
     * Picks the topic list that is being edited: 1 selects hotTopics and 2 selects noticeTopics in
     * onTopicChanged and initBackData. Other values touch neither list.
     */
    int headTabIndex;
    List<Topic> hotTopics, noticeTopics;

    int requestCode;

    /**
     * Set by onTopicChanged. initBackData redraws the topic list only when it is FROM_TOPIC_REPLY.
     */
    ReplyEnum status;

    @Override
    public String getCaption() {
        return BaseApp.getStringRes(R.string.airhealth_index);
    }

    @Override
    public int getResId() {
        return R.layout.air_health_fragment;
    }

    @Override
    public int getRightImageResId() {
        return R.drawable.air_health_main_right_top;
    }

    List<Expert> expertList;
    List<Circle> circleList;
    private List<Circle> communityList;

    /**
     * Handle of the home request started in initData, kept so onDestroy can cancel it. It stays
     * null until initData runs.
     */
    private Http http = null;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (http != null) {
            http.cancelRequest();
        }
    }

    /**
     * Reads only the ads ("ad_url") and the articles ("ykbd"). prepareData calls it first and then
     * handles the user-specific parts.
     */
    void prepareCacheData(JSONObject object) {
        JSONArray adArray = object.getJSONArray("ad_url");
        initAdPage(adArray);
        JSONArray articlesArray = object.getJSONArray("ykbd");
        initArticles(articlesArray);
    }

    void prepareData(JSONObject object) {
        prepareCacheData(object);
        JSONArray myClubArray = object.getJSONArray("my_club");
        // The existing list object is cleared and refilled rather than replaced, so anything
        // holding the same list object sees the new contents.
        if (circleList == null) {
            circleList = new ArrayList<>();
        } else {
            circleList.clear();
        }
        setCircleList(myClubArray, circleList);
        initCircles();
        JSONArray communityArray = object.getJSONArray("my_bbs");
        if (communityList == null) {
            communityList = new ArrayList<>();
        } else {
            communityList.clear();
        }
        setCircleList(communityArray, communityList);
        initCommunityCircles();
        // Both refilled lists go to CircleCacheTask on a background thread, while the same list
        // objects stay in use by this fragment.
        ThreadUtils.runOnBackgroundThread(new CircleCacheTask(this, circleList, communityList));
        // 申请码
        JSONObject affiliate = object.getJSONObject("affiliate");
        // Stores the affiliate "club" and "expert" integers as the circle and expert apply codes;
        // fastjson's getIntValue yields 0 for a missing key.
        AppPreferences.putInt2("circle_apply_code", affiliate.getIntValue("club"));
        AppPreferences.putInt2("expert_apply_code", affiliate.getIntValue("expert"));
    }

    /**
     * Appends one Circle per array element, and every circle gets status 4. The target list is not
     * cleared here, so prepareData clears it before each call.
     */
    private void setCircleList(JSONArray circleArray, List<Circle> circleList) {
        for (int i = 0; i < circleArray.size(); i++) {
            JSONObject circleObject = circleArray.getJSONObject(i);
            long circleId = circleObject.getLongValue("club_id");
            Circle circle = new Circle();
            circle.setServerId(circleId);
            circle.setName(circleObject.getString("club_name"));
            String circleCode = circleObject.getString("club_code");
            circle.circleCode = circleCode;
            // 社圈类型
            int circleType = circleObject.getIntValue("club_type");
            circle.circleType = circleType;
            // 社圈种类
            int category = circleObject.getIntValue("club_category_id");
            circle.clubCategoryId = category;
            int peopleNumber = circleObject.getIntValue("member_count");
            circle.peopleNumber = peopleNumber;
            circle.setAvatar(circleObject.getString("avatar"));
            circle.setIntroductionString(circleObject.getString("description"));
            circle.setStatus(4);
            circleList.add(circle);
        }
    }

    void initAdPage(JSONArray adArray) {
        // The two arrays have the same length and are filled in parallel: element i of each comes
        // from the same ad object, so image i pairs with link i.
        String[] imageUrls = new String[adArray.size()];
        String[] linkUrls = new String[adArray.size()];
        for (int i = 0; i < adArray.size(); i++) {
            JSONObject adObject = adArray.getJSONObject(i);
            imageUrls[i] = adObject.getString("file_url");
            linkUrls[i] = adObject.getString("link_url");
        }
        adPageView.init(this, imageUrls, linkUrls);
    }

    void initArticles(JSONArray articlesArray) {
        // An empty array leaves the grid with whatever adapter and click listener it already had.
        if (!articlesArray.isEmpty()) {
            final ArticleAdapter articleAdapter = new ArticleAdapter(getActivity(), articlesArray);
            articleGv.setAdapter(articleAdapter);
            articleGv.setOnItemClickListener(new AirHealthWebLinkClickListener(this));
        }
    }

    private void initCommunityCircles() {
        final CircleListAdapter adapter = new CircleListAdapter(getActivity(), communityList);
        communityLv.setAdapter(adapter);
    }

    void initCircles() {
        // Six circles per page. The same 6 is hard-coded in setMultiplePageCircle, where a page
        // slot is mapped back to a list index.
        final int PAGE_SIZE = 6;
        // One page more than the number of full pages. For example, 5 circles give 1 page and 7
        // give 2. An exact multiple such as 12 gives 3 pages, the last one empty, and 0 circles
        // give 1 page.
        int totalPageNum = (circleList.size() / PAGE_SIZE) + 1;
        // The dot indicator shows only with two or more pages, which means from 6 circles up.
        if (totalPageNum > 1) {
            circleDotView.setVisibility(View.VISIBLE);
            circleDotView.init(totalPageNum);
        } else {
            circleDotView.setVisibility(View.GONE);
        }

        List<List<Circle>> circleGridList = new ArrayList<>(totalPageNum);
        List<Circle> circleGrid = null;
        for (int i = 0; i < circleList.size(); i++) {
            // A new page list starts at every multiple of 6, so the seventh circle (index 6)
            // begins page 2.
            if (i % PAGE_SIZE == 0) {
                circleGrid = new ArrayList<>();
                circleGridList.add(circleGrid);
            }
            circleGrid.add(circleList.get(i));
        }
        // The loop makes one list per started page. When the size is 0 or an exact multiple of 6,
        // that is one short of totalPageNum, so an empty final page is added here (12 circles: 2
        // lists, 3 pages).
        if (circleGridList.size() != totalPageNum) {
            circleGridList.add(new ArrayList<Circle>(0));
        }

        List<View> circleGrids = new ArrayList<>();
        for (int i = 0; i < totalPageNum; i++) {
            GridView gridView = new ExpandGridView(getActivity());
            // The tag carries the page number, which setMultiplePageCircle reads back from the
            // tapped grid.
            gridView.setTag(i);
            gridView.setNumColumns(3);
            gridView.setHorizontalSpacing(DensityUtil.dpToPx(5.0f));
            gridView.setVerticalSpacing(DensityUtil.dpToPx(5.0f));
            gridView.setSelector(R.color.chart_navegate_bg);

            final CircleGridAdapter gridAdapter = new CircleGridAdapter(getActivity(), circleGridList.get(i), 0);
            // Pages holding fewer than 4 circles, that is at most one row of three, get default
            // ViewPager layout params.
            if (circleGridList.get(i).size() < 4) {
                gridView.setLayoutParams(new ViewPager.LayoutParams());
            }
            gridView.setAdapter(gridAdapter);
            gridView.setOnItemClickListener(new AirHealthCircleItemClickListener2(this));
            circleGrids.add(gridView);
        }

        int dotlayoutheight;
        // Pager height follows the total circle count, not the current page: 60 dp below 3
        // circles, otherwise 120 dp.
        if (circleList.size() < 3) {
            dotlayoutheight = DensityUtil.dpToPx(60f);
        } else {
            dotlayoutheight = DensityUtil.dpToPx(120f);
        }

        LinearLayout.LayoutParams pageParams = new LinearLayout.LayoutParams(ViewPager.LayoutParams.MATCH_PARENT, dotlayoutheight);
        circleViewPager.setLayoutParams(pageParams);
        // The first build creates the pager adapter. Later builds swap its views, reattach it and
        // notify it, so the pager redraws with the new pages.
        if (airhealthCirclePagerAdapter == null) {
            airhealthCirclePagerAdapter = new ViewListPagerAdapter(circleGrids);
            circleViewPager.setAdapter(airhealthCirclePagerAdapter);
        } else {
            airhealthCirclePagerAdapter.setViews(circleGrids);
            circleViewPager.setAdapter(airhealthCirclePagerAdapter);
            airhealthCirclePagerAdapter.notifyDataSetChanged();
        }
    }

    ViewListPagerAdapter airhealthCirclePagerAdapter;

    /**
     * A tap on the last item of the grid reloads the club list. Any other position is used
     * directly as the circleList index.
     */
    final void setFirstPageCircle(final int position, final CircleGridAdapter gridAdapter) {
        if (position == gridAdapter.getCount() - 1) {
            AirhealthRequests.loadClubList(this, "week", 1, null, new AirHealthCircleListReloadCallback(this));
        } else {
            goCircle(position);
        }
    }

    final void setHotProgressVisible(boolean visible) {
        progressWheel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The page comes from the grid's tag. When index - 1 equals that page and the tap is on the
     * last item, the club list is requested. Otherwise the slot maps into circleList, for example
     * page 1, item 2 gives 1 * 6 + 2 = 8.
     */
    final void setMultiplePageCircle(final int i, final CircleGridAdapter gridAdapter, final AdapterView<?> parent, final int index) {
        int page = (Integer) parent.getTag();
        if (index - 1 == page && i == gridAdapter.getCount() - 1) {
            AirhealthRequests.loadClubList(this, "week", 1, null, new AirHealthCircleListCallback(this));
        } else {
            goCircle(page * 6 + i);
        }
    }

    /**
     * Checks in order: circleType 0 opens SelfCircleMainFragment even when the category is -1.
     * Otherwise category -1 opens YolandaCircleFragment, and any other category opens
     * CircleMainFragment. Each one receives the circle's server id.
     */
    private void goCircle(int position) {
        Circle circle = circleList.get(position);
        int circleType = circle.circleType;
        int category = circle.clubCategoryId;
        if (circleType == 0) {
            SelfCircleMainFragment circleMainFragment = new SelfCircleMainFragment();
            circleMainFragment.setCircleId(circle.getServerId());
            turnTo(circleMainFragment);
        } else if (category == -1) {
            YolandaCircleFragment circleMainFragment = new YolandaCircleFragment();
            circleMainFragment.setCircleId(circle.getServerId());
            turnTo(circleMainFragment);
        } else {
            CircleMainFragment circleMainFragment = new CircleMainFragment();
            circleMainFragment.setCircleId(circle.getServerId());
            turnTo(circleMainFragment);
        }
    }

    /**
     * Requires expertList to be non-null; initBackData loads it from DataAccess just before
     * calling. Each expert is saved to DataAccess while the grid is built.
     */
    void initExperts() {
        final ExpertAdapter expertAdapter = new ExpertAdapter(getActivity(), expertList, 0);
        expertGv.setAdapter(expertAdapter);
        for (int i = 0; i < expertList.size(); i++) {
            Expert expert = expertList.get(i);
            DataAccess.saveExpert(expert);
        }
        expertGv.setOnItemClickListener(new ExpertItemClickListener2(this, expertAdapter));
    }

    void initHotOrNoticeTopics(List<Topic> topics) {
        final HotTopicAdapter hotTopicAdapter = new HotTopicAdapter(getActivity(), topics);
        hotLv.setAdapter(hotTopicAdapter);
    }

    @Override
    public boolean showTabs() {
        return true;
    }

    @Override
    protected void initData() {
        // The home request is started first. The cached circles and communities from DataAccess
        // are then drawn in this method.
        http = AirhealthRequests.loadHealthMain(this, new AirHealthDataCallback(this));
        circleList = DataAccess.getNormalCircles();
        initCircles();
        communityList = DataAccess.getSpecialCircles();
        initCommunityCircles();
        showOrHideRedDot();
    }

    @Override
    public void initBackData() {
        // Only a return after a topic reply redraws the topic list, from hotTopics or noticeTopics
        // as changed by onTopicChanged.
        if (status == ReplyEnum.FROM_TOPIC_REPLY) {
            if (headTabIndex == 1) {
                initHotOrNoticeTopics(hotTopics);
            } else if (headTabIndex == 2) {
                initHotOrNoticeTopics(noticeTopics);
            }
        }
        // Every return rebuilds circles, communities and experts from DataAccess, then closes the
        // drawer and refreshes the red dot.
        circleList = DataAccess.getNormalCircles();
        expertList = DataAccess.getExperts();
        communityList = DataAccess.getSpecialCircles();
        initCircles();
        initCommunityCircles();
        initExperts();
        hiddenRightSlider();
        showOrHideRedDot();
    }

    @Override
    protected void initWhenCreated() {
        FullyLineraLayoutManager communityLayoutManager = new FullyLineraLayoutManager(getActivity());
        communityLv.setLayoutManager(communityLayoutManager);
        // 1 is the vertical orientation constant, which puts dividers between the stacked
        // community rows.
        communityLv.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        // The just_login flag defaults to true, so a missing flag also counts. It is cleared
        // before the fetch, so later creations skip fetching the last records.
        if (AppPreferences.getBoolean("just_login", true)) {
            AppPreferences.putBoolean2("just_login", false);
            // 登陆的时候刷新
            MeasureHelper.fetchLastRecords((RateListener) null);
        }
        headTabs.initView(new String[]{"云康宝典", "热门话题"});
        headTabs.setListener(new AirHealthTabChangeListener(this));
        hotLv.setOnItemClickListener(new AirHealthTopicClickListener2(this));

        // 监听滑动变化
        circleViewPager.setOnPageChangeListener(new CirclePageChangeListener(this));
    }

    @Override
    public void onTopicChanged(Topic topic, int position, ReplyEnum replyEnum) {
        // The changed topic replaces the one at the same position in the current tab's list. The
        // stored replyEnum tells initBackData whether to redraw.
        if (headTabIndex == 1) {
            hotTopics.set(position, topic);
        } else if (headTabIndex == 2) {
            noticeTopics.set(position, topic);
        }
        status = replyEnum;
    }

    private boolean readState = false;

    /**
     * 显示或隐藏消息小红点
     */
    private void showOrHideRedDot() {
        // A preference value of 0 hides the friend-dynamic dot; any other value shows it.
        int status = AppPreferences.getInt("system_red_dot");
        friendDynamicRedDot.setVisibility(status == 0 ? View.GONE : View.VISIBLE);
    }

    public void onApplyJoinClick() {
        getMainActivity().openActivity(ApplyJoinActivityNew.class, null);
    }

    /**
     * 健康宣言
     */
    public void onDeclarationClick(View view) {
        turnTo(new HintFragment().setResId(R.layout.airhealth_internet_declation).setCaption(BaseApp.getStringRes(R.string.declaration_of_notice)));
    }

    @Override
    public void onCaptionTextClick() {
        circleViewPager.requestLayout();
    }

    public void onFriendDynamicClick(View view) {
        turnTo(new FriendDynamicFragment());
    }

    /**
     * 加入社圈跳转
     */
    public void onJoinCircleClick(View view) {
        turnTo(new CreateNewSelfCircleFragment());
    }

    public void onPersonalMsgClick(View view) {
        AirhealthRequests.loadMessageList(this, 1, new PrivateMessageCallback2(this));
    }

    @Override
    public void onRightClick() {
        // The open state is read from the DrawerLayout itself, so a drawer opened by swipe is also
        // detected.
        if (drawerLayout.isDrawerOpen(rightSliderLy)) {
            hiddenRightSlider();
        } else {
            showRightSlider();
        }
    }

    public void showRightSlider() {
        // 5 is Gravity.RIGHT, so this opens and closes the drawer on the right edge.
        drawerLayout.openDrawer(5);
    }

    public void hiddenRightSlider() {
        drawerLayout.closeDrawer(5);
    }

    public void onMoreBtnClick(View view) {
        // Only tab 0 navigates, to the articles web page; the other tabs do nothing.
        switch (headTabs.getCurTab()) {
            case 0:
                turnTo(new WebFragment().setCaption("云康宝典").setCurUrl("http://www.company.example/mobile/articles/index/6"));
                break;
            default:
                break;
        }
    }

    @Override
    public void onPublishTopic(Topic topic) {
    }

    public void onMyTopicClick(View view) {
        turnTo(new MyTopicFragment());
    }

    public void onMyStoreClick(View view) {
        turnTo(new MyCollectedFragment());
    }
}
