/*
 * Shows one circle's details and offers either a join button or an accept/refuse pair for a system
 * message. A caller sets it up before display through setCircle or setSysMsgRefuseOrAccept.
 * initData then reads those fields to fill the views, so the circle must be set first. The click
 * handlers send requests through AirhealthRequests and pass each result to a callback class that
 * receives this fragment.
 */
package com.yolanda.cs10.airhealth.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.airhealth.AirhealthRequests;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.model.Circle;
import com.yolanda.cs10.model.SystemMsg;
import com.yolanda.cs10.util.ImageUtils2;

import net.tsz.afinal.annotation.view.ViewInject;

public class SelfDetailFragment extends BaseFragment {

    @ViewInject(id = R.id.circleAvatarIv)
    ImageView circleAvatarIv;
    @ViewInject(id = R.id.circleNameTv)
    TextView circleNameTv;
    @ViewInject(id = R.id.circleIdTv)
    TextView circleIdTv;
    @ViewInject(id = R.id.createNameTv)
    TextView createNameTv;
    @ViewInject(id = R.id.circleTopicTv)
    TextView circleTopicTv;
    @ViewInject(id = R.id.circleMemberTv)
    TextView circleMemberTv;
    @ViewInject(id = R.id.freeAddOrRequestTv)
    TextView freeAddOrRequestTv;
    @ViewInject(id = R.id.circleDecTv)
    TextView circleDecTv;

    @ViewInject(id = R.id.btnsLly)
    LinearLayout btnsLly;
    @ViewInject(id = R.id.addCircleBtn, click = "onClickAddCircleBtn")
    Button addCircleBtn;
    @ViewInject(id = R.id.refuseBtn, click = "onClickRefuseTv")
    Button refuseBtn;
    @ViewInject(id = R.id.acceptBtn, click = "onClickAcceptTv")
    Button acceptBtn;

    /**
     * True when the screen is opened from a system message. initData then shows the accept/refuse
     * row and hides the join button; false gives the opposite.
     */
    private boolean sysMsgFlag;

    Circle circle;

    /**
     * Set only by setSysMsgRefuseOrAccept. The accept and refuse handlers read its server id, and
     * their buttons sit in the row that is visible only in that mode.
     */
    SystemMsg msg;

    @Override
    public String getCaption() {
        return BaseApp.getStringRes(R.string.air_health_circle_detail);
    }

    @Override
    public int getResId() {
        return R.layout.airhealth_create_circle_detail_not_main_circle;
    }

    @Override
    protected void initData() {
        btnsLly.setVisibility(sysMsgFlag ? View.VISIBLE : View.GONE);
        addCircleBtn.setVisibility(sysMsgFlag ? View.GONE : View.VISIBLE);
        ImageUtils2.displayCircleAvatar(circle, circleAvatarIv);
        circleNameTv.setText(circle.getName());
        circleIdTv.setText(circle.getCircleCode());
        // The status picks the join button's look: 1 keeps the default background with the add
        // label, 2 or 3 switch to the request background and label, and any other value shows the
        // already-added label on the request background.
        if (circle.getStatus() == 1) {
            addCircleBtn.setText(BaseApp.getStringRes(R.string.air_health_add_circle_add_button_add));
        } else if (circle.getStatus() == 2 || circle.getStatus() == 3) {
            addCircleBtn.setBackgroundResource(R.drawable.airhealth_add_circle_request);
            addCircleBtn.setText(BaseApp.getStringRes(R.string.air_health_add_circle_add_button_request));
        } else {
            addCircleBtn.setBackgroundResource(R.drawable.airhealth_add_circle_request);
            addCircleBtn.setText(BaseApp.getStringRes(R.string.air_health_add_circle_add_button_already_add));
        }
        circleTopicTv.setText("话题： " + circle.topicNumber);
        circleMemberTv.setText("会员： " + circle.peopleNumber);
        circleDecTv.setText(circle.introductionString);
        createNameTv.setText(circle.getCreateUserName());
        // Permission 1 gives the free-join label, 2 the apply-to-join label, and every other value
        // the not-public label.
        String freeAddOrRequete = circle.getPermission() == 1 ? "自由加入" : circle.getPermission() == 2 ? "申请加入"
                : "不公开";
        freeAddOrRequestTv.setText(freeAddOrRequete);
    }


    public void onClickAcceptTv(View v) {

        // Fixed six-entry flag array sent with the accept decision; the circle's own permissions
        // are not consulted here.
        int[] permissions = {1, 0, 1, 0, 0, 0};

        AirhealthRequests.checkUser(this, msg.getServerId(), 1, permissions, new SelfDetailAcceptCallback(this));
    }

    public void onClickAddCircleBtn(final View view) {
        // Only status 1 sends a join request, so taps in the other states do nothing.
        if (circle.getStatus() == 1) {
            AirhealthRequests.saveJoinExitPermissionFlags(this, 1, circle.getServerId(), circle.permissions, null,
                    new SelfDetailJoinCallback(this));
        }

    }


    /**
     * 只有接受或者拒绝时候用的到
     *
     * @param v
     */
    public void onClickRefuseTv(View v) {
        // Refusal sends decision 0 with no permission array.
        AirhealthRequests.checkUser(this, msg.getServerId(), 0, null, new SelfDetailRefuseCallback(this));
    }

    public SelfDetailFragment setCircle(Circle circle) {
        this.circle = circle;
        return this;
    }


    /**
     * Also sets the circle, so message mode needs no separate setCircle call.
     */
    public SelfDetailFragment setSysMsgRefuseOrAccept(boolean sysMsgFlag, SystemMsg msg, Circle circle) {
        this.sysMsgFlag = sysMsgFlag;
        this.msg = msg;
        this.circle = circle;
        return this;
    }

}
