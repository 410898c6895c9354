/*
 * Shows the signed-in account's people in one screen: family members, friends and circles, one
 * group at a time, chosen from a grid of tabs that shows each group's count. initData builds the
 * add popup, loads the lists from local storage into the tab and list adapters, and then starts a
 * background relation sync task. The task is stopped in onDestroy. One onItemClick serves three
 * views, told apart by the parent: the member list, the tab grid and the popup's list. The field
 * type records the current tab and decides both which list the adapter shows and how a row tap is
 * handled.
 */
package com.yolanda.cs10.user.fragment;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.util.DataAccess;
import com.yolanda.cs10.util.DensityUtil;
import com.yolanda.cs10.util.DialogFactory;
import com.yolanda.cs10.airhealth.AirhealthRequests;
import com.yolanda.cs10.airhealth.adapter.ExpertTypeAdapter;
import com.yolanda.cs10.airhealth.fragment.CircleMainFragment;
import com.yolanda.cs10.airhealth.fragment.SelfCircleMainFragment;
import com.yolanda.cs10.airhealth.fragment.YolandaCircleFragment;
import com.yolanda.cs10.airhealth.view.CustomSwipeListView;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.common.CurrentUser;
import com.yolanda.cs10.common.view.CustomDialog;
import com.yolanda.cs10.model.Circle;
import com.yolanda.cs10.model.Expert;
import com.yolanda.cs10.model.User;
import com.yolanda.cs10.user.UserDao;
import com.yolanda.cs10.user.list.UserListAdapter;
import com.yolanda.cs10.user.list.UserTypeAdapter;
import com.yolanda.cs10.user.relation.UserRelationTask;
import com.yolanda.cs10.user.view.EditTextWithClear;

import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class NewUserListFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    public static final int FAMILY_FLAG = 0;
    public static final int FRIEND_FLAG = 1;
    @ViewInject(id = R.id.familyLv)
    CustomSwipeListView familyLv;
    @ViewInject(id = R.id.userTypeGv)
    GridView userTypeGv;
    /**
     * Counts handed to UserTypeAdapter, indexed by tab: 0 for family, 1 for friends, 2 for
     * circles.
     */
    int[] numbs = new int[4];
    PopupWindow addPopupWindow;
    BaseFragment baseFragment = this;
    UserRelationTask synUserListTask;
    List<User> familyList;
    List<User> friendList;
    UserTypeAdapter typeAdapter;
    /**
     * Current list mode: 0 family, 1 friends, 2 experts, 3 circles. Grid position 2 selects mode
     * 3, so the grid index and this value differ for circles.
     */
    private int type;
    private UserListAdapter adapter;
    private List<Expert> experts;
    private List<Circle> circles;

    @Override
    public String getCaption() {
        return "我";
    }

    /**
     * Hands only the list for the current mode to the shared adapter, then reattaches the adapter
     * so the list view rebuilds its rows. Any other mode value leaves the adapter's data
     * unchanged.
     */
    final void initListView() {
        switch (type) {
            case FAMILY_FLAG:
                adapter.setUsers(familyList);
                break;
            case FRIEND_FLAG:
                adapter.setSecondaryUsers(friendList);
                break;
            case 2:
                adapter.setExperts(experts);
                break;
            case 3:
                adapter.setCircles(circles);
                break;
        }
        familyLv.setAdapter(adapter);
    }

    /**
     * 初始化人员
     */
    final void initUsers() {
        // Users are split on user type five: that type goes to the friends list and every other
        // type to the family list.
        familyList = UserDao.getNonTypeFiveUsers();
        friendList = UserDao.getTypeFiveUsers();
        circles = DataAccess.getNormalCircles();
        numbs[FAMILY_FLAG] = familyList.size();
        numbs[FRIEND_FLAG] = friendList.size();
        numbs[2] = circles.size();

        typeAdapter = new UserTypeAdapter(getActivity(), numbs);
        userTypeGv.setAdapter(typeAdapter);
        // Each fresh start opens on the family tab, matching the family list set on the adapter
        // just below.
        type = FAMILY_FLAG;

        adapter = new UserListAdapter(getActivity(), this);
        // UserChangeHandler receives this fragment, so changes reported by the adapter come back
        // here.
        adapter.setListener(new UserChangeHandler(this));
        adapter.setUsers(familyList);
        familyLv.setAdapter(adapter);
    }

    private void showAddRemoteFamilyOrFriendDialog(final int pos) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.add_remote_family_or_friend_dialog, null);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(-1, DensityUtil.dpToPx(120.0F));

        TextView tipTv = (TextView) view.findViewById(R.id.tipTv);
        final EditTextWithClear nameEd = (EditTextWithClear) view.findViewById(R.id.nameEt);
        // mutate() gives this field its own copy of the background, so the theme-coloured 1dp
        // stroke does not spread to other views that share the same drawable resource.
        GradientDrawable et = (GradientDrawable) nameEd.getBackground().mutate();
        et.setStroke(DensityUtil.dpToPx(1.0F), BaseApp.getThemeColor());

        TextView setPermissionTv = (TextView) view.findViewById(R.id.setPermissionTv);

        // 此时只有亲人和朋友可以添加
        tipTv.setText(pos == 1 ? R.string.user_add_remote_people_input_account : R.string.user_add_friend_people_input_account);

        // The confirm handler gets the popup position, the inflated view and the name field. The
        // permission link gets the shown dialog, so it can act on that same dialog.
        CustomDialog dialog = DialogFactory.showCustomDialog(getActivity(), new AddFamilyFriendConfirm(this, pos, view, nameEd));
        setPermissionTv.setOnClickListener(new AddFamilyFriendDialogClick(this, dialog, pos, nameEd));
    }


    /**
     * 根据权限分配列表进入添加亲人或好友界面
     */
    final void turnAddFamilyOrFriendFragment(final int memberType, final String username) {
        // Maps member type 1 to request value 0 and any other member type to 1. The loaded
        // permission list then goes to PermissionListCallback with the member type and username.
        AirhealthRequests.loadPurviewList(NewUserListFragment.this, memberType == 1 ? 0 : 1, new PermissionListCallback(this, memberType, username));
    }


    @Override
    public int getResId() {
        return R.layout.new_main_me_fragment;
    }


    @Override
    public String getRightText() {
        return "添加";
    }

    @Override
    public void initBackData() {
        // Mode 3 (circles) is shown at grid index 2, so that index is selected. Modes 0 and 1
        // match their grid index.
        if (type == 3) {
            typeAdapter.setSelectedIndex(2);
        } else {
            typeAdapter.setSelectedIndex(type);
        }
        // On return, only the family and friend lists and counts are reloaded. The circle count
        // keeps the value set in initUsers.
        familyList = UserDao.getNonTypeFiveUsers();
        friendList = UserDao.getTypeFiveUsers();
        numbs[FAMILY_FLAG] = familyList.size();
        numbs[FRIEND_FLAG] = friendList.size();
        typeAdapter.setCounts(numbs);
        typeAdapter.notifyDataSetChanged();
        initListView();
        // Swaps the sync task's callback for InitUsersCallbackAlt, so further results from the
        // running task go to that handler instead of the one set in initData.
        synUserListTask.setCallback(new InitUsersCallbackAlt(this));
    }

    @Override
    protected void initData() {
        userTypeGv.setOnItemClickListener(this);
        initPopuWindow();
        // The popup and both adapters are built before the sync task is started below, so its
        // lists and adapters already exist when the task runs.
        initUsers();

        familyLv.setOnItemClickListener(this);
        familyLv.setNeedAtMost();
        synUserListTask = getMainActivity().getBackgroundTaskService().getTask(CurrentUser.getLoginUserId(), UserRelationTask.class);
        synUserListTask.setCallback(new InitUsersCallback(this));
        synUserListTask.start();

    }

    public void initPopuWindow() {
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View tView = layoutInflater.inflate(R.layout.air_health_add_expert_popuwindow, null);
        ListView expertTypeLv = (ListView) tView.findViewById(R.id.expertTypeLv);
        expertTypeLv.setAdapter(new ExpertTypeAdapter(getActivity(), 1));

        // The popup holds only the expert-type list, 110dp wide. The adapter's second argument (1)
        // is passed through as is.
        addPopupWindow = new PopupWindow(expertTypeLv, DensityUtil.dpToPx(110.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable together with outside-touchable lets a touch outside the popup
        // close it.
        addPopupWindow.setFocusable(true);
        addPopupWindow.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.user_add_user_type));
        addPopupWindow.setOutsideTouchable(true);
        expertTypeLv.setOnItemClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the relation sync task started in initData.
        synUserListTask.stop();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // familyLv rows are handled by mode. Grid taps change the mode. Any other parent is the
        // popup's list.
        if (parent == familyLv) {
            switch (type) {
                case FAMILY_FLAG:
                    // A position past the last family member opens VisitorNewFragment. Family
                    // members of user type 1 load their details from the server. Any other member
                    // becomes the current user, and the app switches to tab 0.
                    if (position < familyList.size()) {
                        User user = familyList.get(position);
                        if (user.getUserType() == 1) {
                            AirhealthRequests.loadUserDetail(NewUserListFragment.this, type, user);
                        } else {
                            CurrentUser.setCurrentUser(user);
                            getMainActivity().setTabIndex(0);
                        }
                    } else {
                        turnTo(new VisitorNewFragment());
                    }
                    break;
                case FRIEND_FLAG:
                    if (position < friendList.size()) {
                        User user = friendList.get(position);
                        AirhealthRequests.loadUserDetail(NewUserListFragment.this, type, user);
                    }
                    break;
                case 2:
                    // Expert rows load that expert's page by server id, and the result goes to
                    // ExpertSelectCallback.
                    Expert expert = experts.get(position);
                    AirhealthRequests.loadClubExpertIndexWithTag(getBaseActivity(), expert.getServerId(), "expert", new ExpertSelectCallback(this));
                    break;
                case 3:
                    Circle circle = circles.get(position);
                    int clubType = circle.getCircleType();
                    int clubCategoryId = circle.clubCategoryId;
                    // Circle type 0 opens the self-circle screen. Otherwise a category id of -1
                    // opens YolandaCircleFragment, and any other category opens
                    // CircleMainFragment. Each receives the circle's server id.
                    if (clubType == 0) {
                        turnTo(new SelfCircleMainFragment().setCircleId(circle.getServerId()));
                    } else if (clubCategoryId == -1) {
                        turnTo(new YolandaCircleFragment().setCircleId(circle.getServerId()));
                    } else {
                        turnTo(new CircleMainFragment().setCircleId(circle.getServerId()));
                    }
                    break;
            }
        } else if (parent == userTypeGv) {
            // Grid positions 0, 1 and 2 set modes 0, 1 and 3. The raw position is still used as
            // the selected index, and the list is then refilled.
            switch (position) {
                case 0:
                    type = FAMILY_FLAG;
                    break;
                case 1:
                    type = FRIEND_FLAG;
                    break;
                case 2:
                    type = 3;
                    break;
            }
            typeAdapter.setSelectedIndex(position);
            typeAdapter.notifyDataSetChanged();
            initListView();
        } else {
            // Popup row 0 opens AddFragment. Any other row opens the account dialog with that row
            // as pos. The popup is dismissed either way.
            if (position == 0) {
                turnTo(new AddFragment());
            } else {
                showAddRemoteFamilyOrFriendDialog(position);
            }
            addPopupWindow.dismiss();
        }

    }

    @Override
    public void onRightClick() {
        if (addPopupWindow.isShowing()) {
            addPopupWindow.dismiss();
        } else {
            // Lines the popup's right edge up 3dp past the right edge of the title text. For
            // example, with 40px of text, 3dp = 9px and a 330px popup, the offset is 40 + 9 − 330
            // = −281px.
            int offsetX = getTitleBar().getRightTv().getWidth() + DensityUtil.dpToPx(3.0F) - addPopupWindow.getWidth();
            addPopupWindow.showAsDropDown(getTitleBar().getRightTv(), offsetX, DensityUtil.dpToPx(13.0F));
        }
    }

    @Override
    public boolean showTabs() {
        return true;
    }

}
