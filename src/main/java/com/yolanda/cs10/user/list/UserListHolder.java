/*
 * View holder for a user list row. The constructor looks up each child view once and tints the
 * measuring icon with the app color, and getView then rebinds the same views for each position.
 */
package com.yolanda.cs10.user.list;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.util.ImageUtils2;

/**
 * 用户列表使用的View Holder,用来保存用户项的一些控件使得在事件去除可以直接操作
 */
class UserListHolder {

	public ViewGroup signatureLayout;

	public ImageView avatarImage;

	/** 用户名字控件 */
	public TextView accountNameText;

	/** 远程关联用户标签的容器 */
	public ViewGroup remoteLabelLayout;

	/** 远程关联用户或宝宝标签图片 */
	public ImageView remoteLabelImage;

	/** 用户个性签名控件 */
	public TextView individuationText;

	/** 唯一用户的个性签名 */
	public TextView onlyIndividuationText;
	
	/** 是否正在测量中 */
	public ImageView measureImage;

	/**
	 * Adapter position of the row's current binding, read by UserListSlideListener.
	 */
	public int position;

	/**
	 * Action area that receives UserListClickListener.
	 */
	public ViewGroup holder;

	public UserListHolder(View view) {
		signatureLayout = (ViewGroup) view.findViewById(R.id.signatureFly);
		this.avatarImage = (ImageView) view.findViewById(R.id.userAvatarIv);
		this.accountNameText = (TextView) view.findViewById(R.id.accountNameTv);
		this.remoteLabelLayout = (ViewGroup) view.findViewById(R.id.remoteLabelAndIndividuationFly);
		this.remoteLabelImage = (ImageView) view.findViewById(R.id.remoteFamilyOrBabyLabel);
		this.individuationText = (TextView) view.findViewById(R.id.userIndividuationTv);
		this.onlyIndividuationText = (TextView) view.findViewById(R.id.onlyIndividuationTv);
		measureImage = (ImageView) view.findViewById(R.id.currentMeasureIv);
		holder = (ViewGroup)view.findViewById(R.id.holder);
		// The cast requires the measuring icon's drawable to be a BitmapDrawable. The tint is
		// applied once, when the holder is created.
		Bitmap bmp = ((BitmapDrawable)measureImage.getDrawable()).getBitmap();
		bmp = ImageUtils2.tintWithAppColor(bmp);
		measureImage.setImageBitmap(bmp);
	}

}
