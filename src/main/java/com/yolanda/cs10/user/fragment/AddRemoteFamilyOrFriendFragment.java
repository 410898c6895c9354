/*
 * Lets the current user send a family request (type 0) or friend request (any other type) to
 * another account, along with chosen permissions. The caller configures it through setDatasAndType
 * before it is shown, and initData then prefills the account, picks the prompt for the type and
 * fills the permission list from the given data. onClickSendBtn checks the entered account against
 * the user's own phone and account name and against stored users, then sends the relation request.
 */
package com.yolanda.cs10.user.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.airhealth.AirhealthRequests;
import com.yolanda.cs10.airhealth.adapter.PermissionAdapter;
import com.yolanda.cs10.airhealth.view.PermissionListView;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.common.CurrentUser;
import com.yolanda.cs10.model.User;
import com.yolanda.cs10.model.UserPermission;
import com.yolanda.cs10.user.UserDao;
import com.yolanda.cs10.user.view.EditTextWithClear;
import com.yolanda.cs10.util.StringUtils;
import com.yolanda.cs10.util.ToastUtils;

import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 添加 亲友界面
 */
public class AddRemoteFamilyOrFriendFragment extends BaseFragment{

    /**
     * 0 means family and any other value friend; it picks the caption and prompt, and becomes
     * request code 1 or 2 when sending.
     */
    private int type;

    @ViewInject(id = R.id.familyAccountNameEt)
    EditTextWithClear familyAccountNameEt;
    @ViewInject(id = R.id.contactAddressBookTv, click = "onClickContactAddress")
    TextView contactAddressBookTv;
    @ViewInject(id = R.id.sendBtn, click = "onClickSendBtn")
    Button sendBtn;
    @ViewInject(id = R.id.permissionListView)
    PermissionListView permissionListView;
    @ViewInject(id = R.id.enterAccountTv)
    TextView enterAccountTv;
    UserPermission data;
    List<UserPermission> datas;
    PermissionAdapter adapter;
    String userName;
    @Override
    public String getCaption() {
        return  type==0?BaseApp.getStringRes(R.string.user_add_family):BaseApp.getStringRes(R.string.user_add_friend);
    }

    @Override
    public int getResId() {
        return R.layout.user_add_remote_family_or_add_friend;
    }

    @Override
    protected void initData() {
        // The address-book entry is always hidden.
        contactAddressBookTv.setVisibility(View.GONE);
        if (userName != null ) {
            familyAccountNameEt.setText(userName);
        }
        if (type == 0) {
            enterAccountTv.setText(R.string.user_add_remote_people_input_account);
        } else {
            enterAccountTv.setText(R.string.user_add_friend_people_input_account);
        }
        permissionListView.setDatas(0,datas);
    }


    /**
     * 点击从通讯录选择
     * @param view
     */
    public void onClickContactAddress(View view) {


    }

    /**
     * 点击发送请求
     * @param view
     */
    public void onClickSendBtn(View view) {
        // Checks in order: blank input, the user's own phone, own account name, then stored users
        // of type one or five matched on account name or phone. All comparisons are exact and
        // case-sensitive, unlike the nickname check on the add-user screen.
        String account = familyAccountNameEt.getText().toString();
        if (StringUtils.isBlank(account)) {
            ToastUtils.showToast(R.string.register_telephone_null);
            return;
        }
        final String phone = CurrentUser.getPhone();
        if (phone!=null && phone.equals(account)) {
            ToastUtils.showToast(R.string.user_add_friend_cannot_add_yourself);
            return;
        }
        final String accountName = CurrentUser.getAccountName();
        if (accountName!=null && accountName.equals(account)) {
            ToastUtils.showToast(R.string.user_add_friend_cannot_add_yourself);
            return;
        }
        List<User> alreadyFriends = UserDao.getUsersOfTypeOneOrFive();
        for (User u : alreadyFriends) {
            if (u.getAccountName().equals(account) || u.getPhone().equals(account)) {
                ToastUtils.showToast(R.string.other_is_already_your_friend);
                return;
            }
        }

        // Permissions are read from the list at send time, so changes made after the list was
        // filled are included.
        int[] permission = permissionListView.getPermission();
        AirhealthRequests.sendRelationRequest(this, 0, account, type==0?1:2,permission);
    }

    /**
     * Returns this so it can be chained after the constructor; it must run before initData, which
     * reads datas, type and userName.
     */
    public AddRemoteFamilyOrFriendFragment setDatasAndType(List<UserPermission> datas, int type,String userName) {
        this.datas = datas;
        this.type = type;
        this.userName = userName;
        return this;
    }
}
