/*
 * Shows the circle home screen: a three-item type grid, the latest topics from local storage,
 * unread markers for system and private messages, and a right-hand slider panel. initData fills
 * the views once from DataAccess and SystemMsgService. The slider is toggled by onRightClick and
 * closed again by initBackData when the user navigates back. Taps on the message rows, the head
 * image and the logout button start requests or dialogs, and their callbacks receive this
 * fragment.
 */
package com.yolanda.cs10.airhealth.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.airhealth.AirhealthRequests;
import com.yolanda.cs10.airhealth.adapter.AnalyzerGridAdapter;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.model.Circle;
import com.yolanda.cs10.model.SystemMsg;
import com.yolanda.cs10.model.Topic;
import com.yolanda.cs10.service.SystemMsgService;
import com.yolanda.cs10.util.DataAccess;
import com.yolanda.cs10.util.DialogFactory;

import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class AirHealthCircleFragment extends BaseFragment {

    @ViewInject(id= R.id.typeGV)
    GridView typeGV;

    private BaseFragment baseFragment = this;
    private AnalyzerGridAdapter typeAdapter;
    /**
     * Set when the hide animation starts; while it is true, hiddenRightSlider does nothing, so
     * repeated taps do not restart the animation.
     */
    boolean inAnim;

    @ViewInject(id= R.id.rightSliderLy)
    ViewGroup rightSliderLy;
    @ViewInject(id= R.id.latestTopic)
    TextView latestTopic;
    @ViewInject(id = R.id.topicLv)
    ListView topicLv;
    List<Topic> topicList;
    @ViewInject(id= R.id.noTopicTv)
    TextView noTopicTv;
    @ViewInject(click ="onClickMemberPrivateMsg",id= R.id.memberPrivateMsgLy)
    ViewGroup memberPrivateMsgLy;
    @ViewInject(click ="onClickMemberTopic",id= R.id.memberTopicLy)
    ViewGroup memberTopicLy;
    @ViewInject(click = "onClickMemberSystemMsg",id= R.id.systemMsgLy)
    ViewGroup systemMsgLy;
    @ViewInject(id= R.id.systemMsgStatus)
    View systemMsgStatus;
    @ViewInject(id= R.id.memberPrivateMsgStatus)
    View memberPrivateMsgStatus;
    @ViewInject(id= R.id.memberTopicStatus)
    View memberTopicStatus;
    @ViewInject(click = "onClickLogoutBtn",id = R.id.logoutBtn)
    Button logoutBtn;


    /**
     * Server id of the public circle, read in initData and unboxed by onHeadClick, so initData
     * must run before any head click.
     */
    Long circleServerId;

    @Override
    protected void initData() {
        // The three drawables pair by index with the entries of the string array, so the array's
        // order decides which label each icon gets.
        typeAdapter = new AnalyzerGridAdapter(getActivity(), new int[]{R.drawable.airhealth_circle_main_circle,R.drawable.airhealth_circle_main_member,R.drawable.airhealth_circle_main_service},
                BaseApp.getStringArray2(R.array.airhealth_circle_main_type_name));
        typeGV.setAdapter(typeAdapter);
        typeGV.setOnItemClickListener(new AirHealthCircleItemClickListener(this));
        Circle circle = DataAccess.getPublicCircle();
        circleServerId = circle.getServerId();
        topicList = DataAccess.getTopics();
        // A null or empty topic list only reveals the placeholder text; the adapter is still set
        // with that same list.
        if (topicList == null || topicList.size() == 0) {
            noTopicTv.setVisibility(View.VISIBLE);
        }
        topicLv.setAdapter(new CircleTopicAdapter(this, getActivity(), topicList));
        topicLv.setOnItemClickListener(new AirHealthTopicClickListener(this));
        List<SystemMsg> msgList = SystemMsgService.getAllMsgs();
        // Only unread messages (status 0) light a marker: type "common" lights the system marker,
        // "health_private_msg" lights the private one, and other types light none. Markers are
        // only turned on here, never off.
        for (SystemMsg msg : msgList) {
            if (msg.getStatus() == 0) {
                if (msg.getType().equals("common")){
                    systemMsgStatus.setVisibility(View.VISIBLE);
                }else if(msg.getType().equals("health_private_msg")){
                    memberPrivateMsgStatus.setVisibility(View.VISIBLE);
                }
            }
            // Once both markers are lit no later message can change anything, so the scan stops
            // early.
            if(systemMsgStatus.getVisibility() == View.VISIBLE && memberPrivateMsgStatus.getVisibility() == View.VISIBLE){
                break;
            }
        }
    }

    @Override
    public String getCaption() {
        return "空中健康";
    }

    @Override
    public int getResId() {
        return R.layout.airhealth_circle_fragment;
    }

    @Override
    public int getRightImageResId() {
        return R.drawable.air_health_main_right_top;
    }

    @Override
    public void initBackData() {
        // Going back closes a slider that was left open, through the animated hide path.
        if (rightSliderLy.getVisibility() == View.VISIBLE) {
            hiddenRightSlider();
        }
    }

    @Override
    public boolean showHeadImage() {
        return true;
    }

    public void showRightSlider() {
        // Only a GONE panel is opened, and it is made visible before its show animation starts. An
        // INVISIBLE panel is left as it is.
        if (rightSliderLy.getVisibility() == View.GONE) {
            rightSliderLy.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.air_health_main_slider_show);
            rightSliderLy.startAnimation(animation);
        }
    }

    public void hiddenRightSlider() {
        // Visibility is not changed here; this only starts the hide animation, with a
        // SliderAnimationListener that is bound to this fragment.
        if (rightSliderLy.getVisibility() == View.VISIBLE && !inAnim) {
            inAnim = true;
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.air_health_main_slider_hidden);
            AnimationListener animationListener = new SliderAnimationListener(this);
            animation.setAnimationListener(animationListener);
            rightSliderLy.startAnimation(animation);
        }
    }

    public void onClickLogoutBtn(View view){
        DialogFactory.showCustomDialog(getActivity(),new LogoutDialogCallback(this));
    }

    public void onClickMemberPrivateMsg(View view){
        AirhealthRequests.loadMessageList(AirHealthCircleFragment.this, 1, new PrivateMessageCallback(this));
    }

    public void onClickMemberTopic(View view){
    }

    public void onClickMemberSystemMsg(View view){
        turnTo(new NewSystemMessageFragment());
    }

    @Override
    public void onRightClick() {
        // A visible panel is hidden with an animation. Any other state goes to showRightSlider,
        // which acts only on GONE.
        if (rightSliderLy.getVisibility() == View.VISIBLE) {
            hiddenRightSlider();
        } else {
            showRightSlider();
        }
    }

    @Override
    public void onHeadClick() {
        AirhealthRequests.loadClubDetailForUser(this,circleServerId.longValue(), new CircleLoadCallback(this));
    }

	/**
	 * Holds one row's views of the latest-topic list.
	 */
	class Holder {

		ImageView topicAuthorHeadIv;
		TextView topicTitleTv;
		TextView topicPublishTimeTv;
	}


}
