/*
 * One list row showing an expert's avatar, type icon, name, star rating, organization, short
 * introduction and speciality. The layout is inflated with fields and button clicks bound by
 * annotation injection. initData fills the row from an Expert and remembers the row position. The
 * detail and follow buttons forward to an ExpertLevelListener, which must be set before either
 * button is tapped.
 */
package com.yolanda.cs10.airhealth.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.util.ImageUtils2;
import com.yolanda.cs10.common.view.CircleImageView;
import com.yolanda.cs10.model.Expert;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class ExpertLevelItemView extends LinearLayout {
	
	@ViewInject(id = R.id.expertHeadIv)
	CircleImageView expertHeadIv;
	@ViewInject(id = R.id.expertTypeIv)
	ImageView expertTypeIv;
	@ViewInject(id = R.id.expertNameTv)
	TextView expertNameTv;
	@ViewInject(id = R.id.expertStarLevel)
	ExpertStarView expertStarLevel;//专家星级
	@ViewInject(id = R.id.organizationTv)
	TextView organizationTv;
	@ViewInject(id = R.id.introductionTv)
	TextView introductionTv;
	@ViewInject(id = R.id.specialityTv)
	TextView specialityTv;
	@ViewInject(id = R.id.detailButton, click = "onClickDetailBtn")
	Button detailBtn;
	@ViewInject(id = R.id.attentionButton, click = "onClickAttentionBtn")
	Button attentionBtn;
	
	/**
	 * Kept from initData so the button handlers can pass it to the listener.
	 */
	Expert expert;
	ExpertLevelListener expertLevelListener;
	int position;

	public ExpertLevelItemView(Context context) {
		super(context);
		
		View layoutView = LayoutInflater.from(context).inflate(R.layout.airhealth_expert_level, this, true);
		FinalActivity.initInjectedView(this, layoutView);
		initStyle();
	}

	private void initStyle() {	
	}

	public void initData(Expert expert,int position) {
		this.expert=expert;
		this.position = position;
		ImageUtils2.displayImageWithPlaceholder(expert.getAvatar(),expertHeadIv,R.drawable.avatar_default);
		ImageUtils2.displayImage(expert.expertTypeUrl,expertTypeIv);
		expertNameTv.setText(expert.getName());
		expertStarLevel.setScore(expert.starScore);
		// With no organization its line is hidden; otherwise the name is shown after two em
		// dashes.
		if(expert.organizationName == null){
			organizationTv.setVisibility(View.GONE);
		}else{
			organizationTv.setText("\u2014\u2014" + expert.organizationName);
		}
		introductionTv.setText(expert.shortIntroducation);
		specialityTv.setText(expert.specialityString);	
		// Status 1 switches the follow button to its unfollow text and background; any other value
		// leaves the layout's defaults.
		if(expert.expertRelationStatus == 1){
			attentionBtn.setText("取消关注");
			attentionBtn.setBackgroundResource(R.drawable.airhealth_add_expert_cancel_attention);
		}
	}
	
	public void onClickDetailBtn(View v){
		// Reports the expert and the row position stored by initData.
		expertLevelListener.clickDetailBtn(expert, position);
	}
	
	public void onClickAttentionBtn(View v){
		// Gives the listener the button as well as the expert.
		expertLevelListener.clickAttentionBtn(attentionBtn,expert);
	}
	
	public void setExpertLevelListener(ExpertLevelListener levelListener){
		this.expertLevelListener = levelListener;
	}

	public interface ExpertLevelListener {
		void clickDetailBtn(Expert expert,int position);
		
		void clickAttentionBtn(Button btn,Expert expert);
	}

}
