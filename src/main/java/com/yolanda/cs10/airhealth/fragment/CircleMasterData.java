/*
 * Shows one circle's profile: its avatar, type icon, name, introduction, contact name, phone,
 * address, a map image and a row of photo thumbnails. The caller must hand over the circle with
 * setCircle before the view is built, because initData reads it without a null check. initData
 * fills the fixed views and then has initImageViews rebuild the thumbnail row; tapping the map
 * opens it full size.
 */
package com.yolanda.cs10.airhealth.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.util.DensityUtil;
import com.yolanda.cs10.util.ImageUtils2;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.model.Circle;

import net.tsz.afinal.annotation.view.ViewInject;

public class CircleMasterData extends BaseFragment
{

	
	@ViewInject(id=R.id.headIv)
	ImageView headIv;
	@ViewInject(id=R.id.nameTv)
	TextView nameTv;
	@ViewInject(id=R.id.circleTypeIv)
	ImageView circleTypeIv;
	@ViewInject(id=R.id.introductionTv)
	TextView introductionTv;
	@ViewInject(id=R.id.imageViewVg)
	ViewGroup imageViewVg;
	@ViewInject(id=R.id.contactTv)
	TextView contactTv;
	@ViewInject(id=R.id.contactNameTv)
	TextView contactNameTv;
	@ViewInject(id=R.id.phoneTv)
	TextView phoneTv;
	@ViewInject(id=R.id.contactPhoneTv)
	TextView contactPhoneTv;
	@ViewInject(id=R.id.addressTv)
	TextView addressTv;
	@ViewInject(id=R.id.addressStringTv)
	TextView addressStringTv;
	@ViewInject(id=R.id.mapTv)
	TextView mapTv;
	/**
	 * The click attribute binds taps on the map image to onClickMapTv by name.
	 */
	@ViewInject(id=R.id.mapIv,click="onClickMapTv")
	ImageView mapIv;

	private Circle circle;
	
	@Override
	public String getCaption()
	{
		return BaseApp.getStringRes(R.string.air_health_circle_data_title);
	}

	@Override
	public int getResId()
	{
		return R.layout.arihealth_circle_master_detail;
	}

	@Override
	protected void initData()
	{

		// Applies the app typeface to all nine text views, including label views that get no text
		// here.
		TextView[] textViews = {nameTv,introductionTv,contactTv,contactNameTv,phoneTv,contactPhoneTv,addressTv,addressStringTv,mapTv};
		for (int i = 0; i < textViews.length; i++)
		{
			textViews[i].setTypeface(BaseApp.typeface);
		}
		
		ImageUtils2.displayImageWithPlaceholder(circle.getAvatar(), headIv, R.drawable.airhealth_circle_man);
		
		ImageUtils2.displayImageWithPlaceholder(circle.getCircleTypeUrl(), circleTypeIv, R.drawable.circle_samll_image);
		
		nameTv.setText(circle.getName());
		introductionTv.setText(circle.getIntroductionString());
		contactNameTv.setText(circle.getContactName());
		contactPhoneTv.setText(circle.getPhone());
		addressStringTv.setText(circle.getAddress());

		// Unlike the avatar and type icon, the map loads with no placeholder.
		ImageUtils2.displayImage(circle.getMapUrl(), mapIv);
		initImageViews();

		
	}
	
	public void initImageViews(){
		// Clearing first keeps repeated calls from stacking duplicate thumbnails.
		imageViewVg.removeAllViews();
		// A null or empty photo list leaves the row empty.
		if (circle.showImages == null || circle.showImages.size() <= 0){
			return;
		}
		for (int i = 0; i < circle.showImages.size(); i++) {
			ImageView view;
			view = new ImageView(getActivity());
			// Each thumbnail is 90 by 70 dip, converted to pixels.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(90.0F), DensityUtil.dip2px(70.0F));
			// The 5 dip gap goes only between thumbnails, so for three photos the left margins are
			// 0, 5, 5.
			if (i != 0) {
				layoutParams.leftMargin = DensityUtil.dip2px(5.0F);
			}
			// the tag carries the large image url for the click listener
			view.setTag(circle.showImages.get(i).getLargeUrl());
			view.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ImageUtils2.displayImageWithPlaceholder(circle.showImages.get(i).getThumbUrl(), view, R.drawable.image_default);
			view.setOnClickListener(new ThumbClickListener(this));
			imageViewVg.addView(view, i, layoutParams);
		}
	}

	
	public void onClickMapTv(View view){
		turnTo(new ShowBigImageFragment().setRemoteUrl(circle.getMapUrl()));
	}
	
	
	/**
	 * Returns this so the call can be chained right after construction.
	 */
	public CircleMasterData setCircle(Circle circle) {
		this.circle = circle;
		return this;
	}
	


	
}
