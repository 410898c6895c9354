/*
 * Member management screen with tabs that switch among a group list, an info list and a produce
 * list, plus a search box and an add action. setData must supply the groups before initData, since
 * memberAdapter builds the group list from mg. Clicks and long clicks in the group list open
 * popups and dialogs for deleting, renaming and moving. Each listener class is handed this
 * fragment and calls back into its package-private methods.
 */
package com.yolanda.cs10.airhealth.fragment;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.airhealth.AirhealthRequests;
import com.yolanda.cs10.airhealth.adapter.MemberGroupListAdapter;
import com.yolanda.cs10.airhealth.view.MemberAddView;
import com.yolanda.cs10.airhealth.view.MemberGroupDelView;
import com.yolanda.cs10.airhealth.view.MemberGroupRenameView;
import com.yolanda.cs10.airhealth.view.OperationGroupPopupWindow;
import com.yolanda.cs10.airhealth.view.OperationMemberPopupWindow;
import com.yolanda.cs10.airhealth.view.RefreshAndLoadListView;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.common.photo.StringListAdapter;
import com.yolanda.cs10.common.view.CustomDialog;
import com.yolanda.cs10.common.view.HeadTabs;
import com.yolanda.cs10.model.Member;
import com.yolanda.cs10.model.MemberGroup;
import com.yolanda.cs10.service.food.view.share.FoodSearchView;
import com.yolanda.cs10.util.DialogFactory;
import com.yolanda.cs10.util.ToastUtils;

import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class MemberMainFragment extends BaseFragment {

    @ViewInject(id = R.id.headTabs)
    HeadTabs headtabs;
    @ViewInject(id = R.id.managerSearch)
    FoodSearchView search;
    @ViewInject(id = R.id.exLv)
    ExpandableListView exLv;
    @ViewInject(id = R.id.infoLv)
    RefreshAndLoadListView infoLv;
    @ViewInject(id = R.id.produceLv)
    ListView produceLv;

    List<MemberGroup> mg;
    OperationGroupPopupWindow pop;
    Member curMember;

    boolean needChange = true;

    boolean check;
    /**
     * Last radio index clicked, returned as the default so the radio bar reopens on the same
     * choice.
     */
    private int selectIndex;

    @Override
    public int getResId() {
        return R.layout.air_member_list_fragment;
    }

    @Override
    protected void initData() {
        headtabs.initView(getResources().getStringArray(R.array.sky_health_user_manager));
        headtabs.setListener(new MemberTabsListener(this));
        search.setSearchCallBack(new MemberSearchListener(this));
        memberAdapter();
    }

    @Override
    public String[] getRadioTitles() {
        return BaseApp.loadStringArray(R.array.air_manager_user_type);
    }

    @Override
    public int getRadioDefaultIndex() {
        return selectIndex;
    }

    @Override
    public void onRadioClicked(int index) {
        // Indices 0 and 1 only show a toast; any other index does nothing.
        selectIndex = index;
        switch (selectIndex) {
        case 0:
            ToastUtils.showToast("点击了个人");
            break;
        case 1:
            ToastUtils.showToast("点击了机构");
            break;

        default:
            break;
        }
    }

    @Override
    public String getRightText() {
        // Label of the right title button, whose tap runs onRightClick.
        return "添加";
    }

    /**
     * One flag per group in mg, passed to MemberAddView along with the group names.
     */
    private boolean[] selectedFlags;

    @Override
    public void onRightClick() {
        // A new array is built on each tap, so flags from an earlier dialog do not carry over; mg
        // must be non-null here.
        selectedFlags = new boolean[mg.size()];
        for (int i = 0; i < mg.size(); i++) {
            selectedFlags[i] = false;
        }
        MemberAddView addView = new MemberAddView(getActivity(), AirhealthRequests.groupNames(mg), selectedFlags);
        DialogFactory.showCustomDialog(getActivity(), new AddMemberAction(this, addView));
    }

    /**
     * Builds a new adapter from mg and reattaches every list listener. It runs both on init and in
     * initBackData, so returning to this screen reflects changes made to mg.
     */
    final void memberAdapter() {
        MemberGroupListAdapter adapter = new MemberGroupListAdapter(getActivity(), mg);
        exLv.setAdapter(adapter);
        adapter.setListener(new MemberItemMoveListener(this));
        exLv.setOnGroupClickListener(new MemberGroupClickListener(this));
        exLv.setOnChildClickListener(new MemberChildClickListener(this));
        exLv.setOnItemLongClickListener(new MemberItemLongClickListener(this));
    }

    @Override
    public void initBackData() {
        memberAdapter();
    }

    public MemberMainFragment setData(List<MemberGroup> mg) {
        this.mg = mg;
        return this;
    }

    /**
     * Index 0 shows the group list, 1 the info list and 2 the produce list. For example,
     * itemShow(1) hides exLv and produceLv; an index outside 0 to 2 hides all three.
     */
    final void itemShow(int index) {
        View[] views = new View[] { exLv, infoLv, produceLv };
        for (int i = 0; i < views.length; i++) {
            views[i].setVisibility(i == index ? View.VISIBLE : View.GONE);
        }
    }

    final void getUserDetail(Member member) {
        AirhealthRequests.openUserDetail(this, member.getServerId(), 0L);
    }

    public void addData(List<Member> genMember, List<Member> getData) {
        // Appends getData to the end of genMember in place.
        genMember.addAll(genMember.size(), getData);
    }

    final void delGroup(int position, MemberGroup group) {
        // The delete dialog is told whether the group still has members; a group with 3 members
        // passes true.
        MemberGroupDelView delView = new MemberGroupDelView(getActivity(), group.getMemberCount() > 0, new GroupDelListener(this));
        DialogFactory.showCustomDialog(getActivity(), new DeleteGroupAction(this, group, delView, position));
    }

    public void reNameGroup(MemberGroup group) {
        MemberGroupRenameView renameView = new MemberGroupRenameView(getActivity(), group.getName());
        DialogFactory.showCustomDialog(getActivity(), new RenameGroupAction(this, renameView, group));
    }

    /**
     * Shows the group names in a list dialog. The item listener is given both the member popup and
     * the dialog.
     */
    final void mvGroup(OperationMemberPopupWindow pop) {
        ListView mvListView = new ListView(getActivity());
        String[] names = AirhealthRequests.groupNames(mg);
        StringListAdapter adapter = new StringListAdapter(names, getActivity(), false);
        mvListView.setAdapter(adapter);
        CustomDialog dialog = DialogFactory.showListDialog(getActivity(),
                BaseApp.getStringRes(R.string.manager_selected_group), mvListView, null);
        mvListView.setOnItemClickListener(new MoveMemberItemClickListener(this, pop, dialog));
    }

    /**
     * The popup is anchored to the tapped view, and its item clicks carry the group and child
     * positions of that member.
     */
    public void showChildPop(View v, int groupPosition, int childPosition) {
        OperationMemberPopupWindow pop = new OperationMemberPopupWindow(getActivity());
        pop.showChildDown(v, exLv);
        pop.getListView().setOnItemClickListener(new MemberOperationItemClickListener(this, pop, groupPosition, childPosition));
    }

    final void showGroupPop(View v, int position) {
        // position must be a valid index into mg; the popup is kept in the pop field.
        MemberGroup group = mg.get(position);
        pop = new OperationGroupPopupWindow(getActivity(), v, new GroupOperationListener(this, position, group));
    }
}
