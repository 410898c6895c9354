/*
 * Shows a friend's profile from the User given through setUser, which must be called before
 * initData reads it. Three rows open the friend's followed circles and experts, measurement
 * history or topics. Each row opens only when the user's permission list gives its flag a
 * mustCheck of 1; otherwise a toast is shown. The authority row asks the server for the friend's
 * permission view with PermissionSetCallback, which receives this fragment, and
 * openPermissionDialog shows a SetPermissionDialog with the resulting list.
 */
package com.yolanda.cs10.airhealth.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.airhealth.AirhealthRequests;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.model.User;
import com.yolanda.cs10.model.UserPermission;
import com.yolanda.cs10.service.fragment.HistoryFragment;
import com.yolanda.cs10.user.view.SetPermissionDialog;
import com.yolanda.cs10.util.DateUtils;
import com.yolanda.cs10.util.ImageUtils2;
import com.yolanda.cs10.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * Description: 好友信息
 */
public class PersonalDatasFragment extends BaseFragment implements SetPermissionDialog.PermissionListener {

    public static String REQUEST_FRIEND = "friend";// 朋友

    public static String REQUEST_SELF_CIRCLE = "club";// 社区

    @ViewInject(click = "onClickAttentionCircleLly", id = R.id.attentionCircleAndExpertLly)
    View attentionCircleAndExpertLly;
    @ViewInject(click = "onClickMeasureLly", id = R.id.measureLly)
    View measureLly;
    @ViewInject(click = "onClickPublishTopicLly", id = R.id.publishTopicLly)
    View publishTopicLly;
    @ViewInject(click = "onClickSessionBtn", id = R.id.sessionBtn)
    Button sessionBtn;
    @ViewInject(click = "onClickSetAuthorityLly", id = R.id.setAuthorityLly)
    View setAuthorityLly;

    @ViewInject(id = R.id.friendHeadIv)
    ImageView friendHeadIv;// 用户头像
    @ViewInject(id = R.id.nickNameTv)
    TextView nicknameTv;// 昵称
    @ViewInject(id = R.id.genderIv)
    ImageView genderIv;// 性别
    @ViewInject(id = R.id.heightTv)
    TextView heightTv;// 身高
    @ViewInject(id = R.id.ageTv)
    TextView ageTv;// 年龄
    @ViewInject(id = R.id.phoneTv)
    TextView phoneTv;// 电话号码

    /**
     * Must be set through setUser before the fragment initialises; every handler reads it.
     */
    User user;

    /**
     * Refers to the list most recently passed to the permission dialog.
     */
    List<UserPermission> datas;

    public PersonalDatasFragment setUser(User user) {
        this.user = user;
        return this;
    }

    @Override
    public String getCaption() {
        return BaseApp.getStringRes(R.string.air_health_system_message_friend_information);
    }

    @Override
    public int getResId() {
        return R.layout.friend_information_fragment;
    }

    @Override
    protected void initData() {
        ImageUtils2.displayImageWithPlaceholder(user.getAvatar(), friendHeadIv, R.drawable.avatar_default);
        nicknameTv.setText(user.getName());
        // Gender 0 shows the female icon; any other value shows the male icon.
        genderIv.setImageResource(user.getGender() == 0 ? R.drawable.user_female : R.drawable.user_man);
        // For example, a height of 170 shows as "170cm". The age is the number of years since the
        // birthday, followed by 岁.
        heightTv.setText(user.getHeight() + "cm");
        ageTv.setText(DateUtils.yearsAgo(user.getBirthday()) + "岁");
        phoneTv.setText(user.getPhone());
    }

    /**
     * Scans the user's permission list in order and returns mustCheck of the first entry whose
     * flag equals id. For example, an entry "my_topic" with mustCheck 1 gives 1. A missing flag
     * gives 0, which the callers treat as denied.
     */
    private int getPermissionValue(String id) {
        int permissionValue = 0;
        for (int i = 0, len = user.getPermissionList().size(); i < len; i++) {
            UserPermission userPermission = user.getPermissionList().get(i);
            if (userPermission.getFlag().equals(id)) {
                permissionValue = userPermission.getMustCheck();
                break;
            }
        }
        return permissionValue;
    }

    /**
     * 发起会话
     */
    public void onClickSessionBtn(View view) {
        turnTo(new ChatFragment().setToUser(user));
    }

    /**
     * 设置权限
     */
    public void onClickSetAuthorityLly(View view) {
        // The literal "friend" has the same value as REQUEST_FRIEND.
        AirhealthRequests.loadPurviewView(this, user.getServerId(), "friend", new PermissionSetCallback(this));
    }

    /**
     * 查看社圈和专家的内容
     */
    public void onClickAttentionCircleLly(View view) {
        // Only the value 1 grants access. Any other value, including 0 for a missing flag, shows
        // the same toast.
        if (getPermissionValue("my_attention") == 1) {
            turnTo(new FriendAttentionCircleAndExpertFragment().setUserId(user.getServerId()));
        } else {
            ToastUtils.showToast(R.string.user_friend_indormation_cannot_look_information);
        }
    }

    /**
     * 查看检测
     */
    public void onClickMeasureLly(View view) {
        if (getPermissionValue("my_measuring") == 1) {
            turnTo(new HistoryFragment().setUser(user));
        } else {
            ToastUtils.showToast(R.string.user_friend_indormation_cannot_look_information);
        }
    }

    /**
     * 查看话题
     */
    public void onClickPublishTopicLly(View view) {
        if (getPermissionValue("my_topic") == 1) {
            turnTo(new MyTopicFragment());
        } else {
            ToastUtils.showToast(R.string.user_friend_indormation_cannot_look_information);
        }
    }

    /**
     * 打开权限dialog
     *
     * @param permissionLists
     */
    final void openPermissionDialog(List<UserPermission> permissionLists) {
        datas = new ArrayList<>();
        datas = permissionLists;
        // Showing the dialog with this fragment as listener routes the user's choices to
        // onBackUserChoosePermissionListener.
        SetPermissionDialog setPermissionDialog = new SetPermissionDialog(getActivity(), 0, permissionLists);
        setPermissionDialog.setListener(this);
        setPermissionDialog.show();
    }

    @Override
    public void onBackUserChoosePermissionListener(int[] permissionValues) {
    }
}
