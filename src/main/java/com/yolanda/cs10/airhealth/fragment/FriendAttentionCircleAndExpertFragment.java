/*
 * Lists the circles and experts that a given user follows. setUserId must be called before
 * display, since initData requests that user's attention list, and FriendCircleDataCallback fills
 * the two grids and the empty-state labels from the result.
 */
package com.yolanda.cs10.airhealth.fragment;

import android.widget.GridView;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.airhealth.AirhealthRequests;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.model.Circle;
import com.yolanda.cs10.model.Expert;

import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

//我关注的圈子专家列表页
public class FriendAttentionCircleAndExpertFragment extends BaseFragment {
    @ViewInject(id = R.id.noAddCircleTv)
    TextView noAddCircleTv;
    @ViewInject(id = R.id.noAttenExpertTv)
    TextView noAttenExpertTv;
    @ViewInject(id = R.id.circleGv)
    GridView circleGv;
    @ViewInject(id = R.id.expertGv)
    GridView expertGv;

    /**
     * Followed experts and circles; these are filled from the server result, not here.
     */
    List<Expert> expertList;
    List<Circle> circleList;
    long userId;

    @Override
    public String getCaption() {
        return BaseApp.getStringRes(R.string.attention_circle_and_health_expert);
    }

    @Override
    public int getResId() {
        return R.layout.air_health_friend_attention_circle_and_expert_fragment;
    }

    @Override
    protected void initData() {
        AirhealthRequests.loadAttentionList(this,userId,new FriendCircleDataCallback(this));
    }

    public FriendAttentionCircleAndExpertFragment setUserId(long userId) {
        this.userId = userId;
        return this;
    }
}
