/*
 * Holds the views of the expert detail header. ExpertDetailAdapter fills each annotated field
 * through afinal's view injection, matching each id inside the inflated header layout, and then
 * binds the expert to these views once.
 */
package com.yolanda.cs10.airhealth.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.airhealth.view.ExpertScoreView;
import com.yolanda.cs10.airhealth.view.ExpertStarView;
import com.yolanda.cs10.common.view.CircleImageView;

import net.tsz.afinal.annotation.view.ViewInject;

class ExpertDetailViewHolder {

    @ViewInject(id = R.id.expertIv)
    CircleImageView avatarView;
    @ViewInject(id = R.id.expertTypeIv)
    ImageView typeView;
    @ViewInject(id = R.id.nameTv)
    TextView nameView;
    @ViewInject(id = R.id.starView)
    ExpertStarView starView;
    @ViewInject(id = R.id.organizationTv)
    TextView organizationView;
    /**
     * The adapter changes this button's text and background for a followed expert, and it also
     * passes this button to the follow callback.
     */
    @ViewInject(id = R.id.attentionBtn)
    Button attentionButton;

    //info view
    @ViewInject(id = R.id.topicTv)
    TextView topicView;
    @ViewInject(id = R.id.peopleNumberTv)
    TextView peopleNumberView;
    @ViewInject(id = R.id.shortIntroductionTv)
    TextView introView;
    @ViewInject(id = R.id.specialityTv)
    TextView specialityView;
    @ViewInject(id = R.id.phoneTv)
    TextView phoneView;

    //score view
    @ViewInject(id = R.id.recommendScoreView)
    ExpertScoreView recommendScoreView;

    /**
     * Each score appears twice, once as a score view and once as its number in text, and the
     * adapter sets both views of a pair from the same expert score.
     */
    @ViewInject(id = R.id.recommendScoreTv)
    TextView recommendScoreText;
    @ViewInject(id = R.id.serviceScoreView)
    ExpertScoreView serviceScoreView;
    @ViewInject(id = R.id.serviceScoreTv)
    TextView serviceScoreText;
    @ViewInject(id = R.id.specialityScoreView)
    ExpertScoreView specialityScoreView;
    @ViewInject(id = R.id.specialityScoreTv)
    TextView specialityScoreText;
}
