/*
 * Read-only detail page for a circle. It fills the avatar, type icon, name, introduction, contact,
 * phone, address and map image, then adds a strip of thumbnail images. Call setCircle before
 * initData, since every field is read from that circle. Tapping the map opens it full size, and
 * tapping a thumbnail goes to CircleLoginBigImageClickListener.
 */
package com.yolanda.cs10.airhealth.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.model.Circle;
import com.yolanda.cs10.util.DensityUtil;
import com.yolanda.cs10.util.ImageUtils2;

import net.tsz.afinal.annotation.view.ViewInject;

public class CircleMainLoginFragment extends BaseFragment {

	@ViewInject(id = R.id.headIv)
	ImageView headIv;
	@ViewInject(id = R.id.nameTv)
	TextView nameTv;
	@ViewInject(id = R.id.circleTypeIv)
	ImageView circleTypeIv;
	@ViewInject(id = R.id.introductionTv)
	TextView introductionTv;
	@ViewInject(id = R.id.contactNameTv)
	TextView contactNameTv;
	@ViewInject(id = R.id.contactPhoneTv)
	TextView contactPhoneTv;
	@ViewInject(id = R.id.addressStringTv)
	TextView addressStringTv;
	/**
	 * The click attribute binds taps on the map image to onClickMapTv.
	 */
	@ViewInject(click = "onClickMapTv", id = R.id.mapIv)
	ImageView mapIv;
	@ViewInject(id = R.id.contactTv)
	TextView contactTv;
	@ViewInject(id = R.id.phoneTv)
	TextView phoneTv;
	@ViewInject(id = R.id.mapTv)
	TextView mapTv;
	@ViewInject(id = R.id.addressTv)
	TextView addressTv;
	@ViewInject(id = R.id.imageViewVg)
	ViewGroup imageViewVg;

	private Circle circle;

	@Override
	public String getCaption() {
		return BaseApp.getStringRes(R.string.air_health_circle_data_title);
	}

	@Override
	public int getResId() {
		return R.layout.arihealth_circle_master_detail;
	}

	@Override
	protected void initData() {
		// Placeholder images are shown until the avatar and type icon load.
		ImageUtils2.displayImageWithPlaceholder(circle.getAvatar(), headIv, R.drawable.airhealth_circle_man);
		ImageUtils2.displayImageWithPlaceholder(circle.getCircleTypeUrl(), circleTypeIv,
				R.drawable.circle_samll_image);
		nameTv.setText(circle.getName());
		introductionTv.setText(circle.getIntroductionString());

		contactNameTv.setText(circle.getContactName());
		contactPhoneTv.setText(circle.getPhone());
		addressStringTv.setText(circle.getAddress());

		ImageUtils2.displayImage(circle.getMapUrl(), mapIv);

		initImageViews();
	}

	public void initImageViews() {
		// Clearing first keeps repeated calls from adding the thumbnails twice.
		imageViewVg.removeAllViews();
		// A null or empty image list leaves the strip empty.
		if (circle.showImages != null && circle.showImages.size() > 0) {
			for (int i = 0; i < circle.showImages.size(); i++) {
				ImageView circleImage = new ImageView(getActivity());
				// Each thumbnail is 90 by 70 dp. Every one after the first gets a 5 dp left
				// margin, so three images take 90 + 95 + 95 = 280 dp of width.
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtil.dipToPx(90.0F),
						DensityUtil.dipToPx(70.0F));
				if (i != 0) {
					lp.leftMargin = DensityUtil.dipToPx(5.0F);
				}
				// The tag keeps the large-image URL on the view, while the thumbnail URL is what
				// gets displayed.
				circleImage.setTag(circle.showImages.get(i).getLargeUrl());
				circleImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
				ImageUtils2.displayImageWithPlaceholder(circle.showImages.get(i).getThumbUrl(), circleImage,
						R.drawable.image_default);
				circleImage.setOnClickListener(new CircleLoginBigImageClickListener(this));
				imageViewVg.addView(circleImage, i, lp);
			}
		}
	}

	/**
	 * Opens the circle's map URL in the big-image fragment.
	 */
	public void onClickMapTv(View view) {
		turnTo(new ShowBigImageFragment().setRemoteUrl(circle.getMapUrl()));
	}

	/**
	 * Returns this so it can be chained when the fragment is created.
	 */
	public CircleMainLoginFragment setCircle(Circle calCircle) {
		this.circle = calCircle;
		return this;
	}

}
