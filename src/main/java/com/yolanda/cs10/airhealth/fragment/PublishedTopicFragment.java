/*
 * Composes and publishes a topic to a circle. The user types text with emoji, adds images through
 * PublishImageAdapter, picks a target circle and optionally members to remind, and the right-hand
 * button validates everything before calling TopicApi.saveTopic. setCircle and
 * setShareToCirclePicture must run before initData, because initData reads mCircle,
 * shareCircleFlag and sharePath. When the user returns from member selection, setChooseMembers
 * stores the list and sets needChanged, and initBackData then rebuilds the member grid. In share
 * mode the circle picker overlay can replace mCircle before publishing.
 */
package com.yolanda.cs10.airhealth.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;
import com.yolanda.cs10.R;
import com.yolanda.cs10.airhealth.AirhealthRequests;
import com.yolanda.cs10.airhealth.TopicApi;
import com.yolanda.cs10.airhealth.adapter.PublishImageAdapter;
import com.yolanda.cs10.airhealth.adapter.RemindMemberAdapter;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.common.view.NumberPicker;
import com.yolanda.cs10.model.Circle;
import com.yolanda.cs10.model.Member;
import com.yolanda.cs10.model.Topic;
import com.yolanda.cs10.model.YolandaImage;
import com.yolanda.cs10.util.DataAccess;
import com.yolanda.cs10.util.ImageUtils2;
import com.yolanda.cs10.util.StringUtils;
import com.yolanda.cs10.util.ToastUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 发布话题的fragment
 *
 */
public class PublishedTopicFragment extends BaseFragment implements EmojiconsFragment.OnEmojiconClickedListener {

	@ViewInject(id = R.id.publishAddGv)
	GridView mImageGv;
	@ViewInject(id = R.id.publishContentEd)
	EmojiconEditText mContentEt;
	@ViewInject(id = R.id.memberGv)
	GridView mMemberGv;

	@ViewInject(id = R.id.emojiIv, click = "onShowExpressionClick")
	ImageView emojiIv;
	@ViewInject(id = R.id.remindBtLine)
	View remindBtLine;
	@ViewInject(id = R.id.remindLine)
	View remindLine;
	FrameLayout browVp;

	@ViewInject(id = R.id.topicLocationTv, click = "onClickLocationTv")
	TextView mLocationTv;
	@ViewInject(id = R.id.chooseCircleRly)
	RelativeLayout chooseCircleRly;
	@ViewInject(id = R.id.circlePicker)
	NumberPicker circlePicker;



	@ViewInject(id = R.id.sureFly)
	FrameLayout sureFly;
	@ViewInject(id = R.id.cancelTv, click = "onClickCancelTv")
	TextView cancelTv;
	@ViewInject(id = R.id.sureTv, click = "onClickSureTv")
	TextView sureTv;
	@ViewInject(id = R.id.choosePushUserTv, click = "onChooseMemberClicked")
	TextView mChoosePushTv;


	/**
	 * Replaced wholesale by setChooseMembers and sent as-is with the topic; when it is empty,
	 * initBackData hides the member grid.
	 */
	List<Member> mRemindMember = new ArrayList<Member>();
	
	PublishImageAdapter mImageAdapter;

	RemindMemberAdapter mMemberAdapter;

	private Topic mTopic;

	private Circle mCircle;

	private List<Circle> circleList;
	/**
	 * Kept in the same order as circleList, so a picker index selects both a name and a circle.
	 */
	private String[] circleNames;

	/**
	 * Set by setChooseMembers and cleared in initBackData, so the member adapter is rebuilt once
	 * per new selection rather than on every return.
	 */
	private boolean needChanged;

	//由圈子主页分享过来的图片
	String sharePath;
	//是否由圈子分享到图片
	private boolean shareCircleFlag;

	/**
	 * 根据圈子类型跳转到对应的圈子主页
	 */
	final void goCircle() {
		// mCircle must be non-null here. A circleType of 0 opens the self circle page; any other
		// type with clubCategoryId -1 opens YolandaCircleFragment; the rest open
		// CircleMainFragment. For example, type 1 with category -1 goes to YolandaCircleFragment.
		Circle circle = mCircle;
		int circleType = circle.circleType;
		int clubCategoryId = circle.clubCategoryId;
		BaseFragment target;
		if (circleType == 0) {
			SelfCircleMainFragment fragment = new SelfCircleMainFragment();
			target = fragment;
			fragment.setCircleId(circle.getServerId());
		} else if (clubCategoryId == -1) {
			YolandaCircleFragment fragment = new YolandaCircleFragment();
			target = fragment;
			fragment.setCircleId(circle.getServerId());
		} else {
			CircleMainFragment fragment = new CircleMainFragment();
			target = fragment;
			fragment.setCircleId(circle.getServerId());
		}
		target.setLastFragment(lastFragment);
		turnTo(target, 2);
	}

	/**
	 * 改变光标样式
	 */
	private void initCursorDrawable(EditText... ets) {
		// 显示光标
		for (int i = 0; i < ets.length; i++) {
			ets[i].setCursorVisible(true);
			try {
				// Sets TextView's private cursor drawable field by reflection; if the field is
				// missing or inaccessible, the stack trace is printed and the default cursor
				// stays.
				Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
				f.setAccessible(true);
				f.set(ets[i], R.drawable.et_cursor_bg);
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public String getCaption() {
		return BaseApp.getResString(R.string.air_send_topic);
	}

	@Override
	public int getResId() {
		return R.layout.air_topic_published_fragment;
	}

	@Override
	public String getRightText() {
		return BaseApp.getResString(R.string.air_sure_send);
	}

	@Override
	public boolean goBack() {
		// Hides the emoji panel and releases the image adapter before the base class navigates
		// away.
		release();
		return super.goBack();
	}

	@Override
	public void initBackData() {
		if (AirhealthRequests.isEmpty(mRemindMember)) {
			mMemberGv.setVisibility(View.GONE);
		} else {
			// Consumes the flag so that later returns without a new selection keep the existing
			// adapter.
			if (needChanged) {
				needChanged = false;
				mMemberAdapter = new RemindMemberAdapter(getActivity(), mRemindMember);
				mMemberGv.setVisibility(View.VISIBLE);
				mMemberGv.setAdapter(mMemberAdapter);
			}
		}
		// Fetched again on every return, so browVp refers to the panel the main activity supplies
		// for this listener.
		browVp = getMainActivity().getEmojiconsFragment(this);
	}

	@Override
	protected void initData() {
		//默认是选中的圈子
		if(shareCircleFlag){
			// In share mode this overrides any circle passed through setCircle.
			mCircle=DataAccess.getPublicCircle();
		}
		ImageUtils2.fetchUploadToken("yolanda");
		initCursorDrawable(mContentEt);
		// Circles of type 2 hide the remind-member chooser, so no reminders can be picked for
		// them.
		if (mCircle != null && mCircle.getCircleType() == 2) {
			mChoosePushTv.setVisibility(View.GONE);
		}

		browVp = getMainActivity().getEmojiconsFragment(this);
		mTopic = new Topic();
		mImageAdapter = new PublishImageAdapter(this, mImageGv, sharePath);
		mImageGv.setAdapter(mImageAdapter);
		if (mCircle != null) {
			mLocationTv.setText(mCircle.getName());
		}
		ImageUtils2.fetchUploadToken("sampleco");
		initTextViewDrawable();
		mContentEt.setOnTouchListener(new PublishBrowTouchListener(this));
		// The picker overlay starts hidden; only onClickLocationTv opens it, and only in share
		// mode.
		chooseCircleRly.setVisibility(View.GONE);
		sureFly.setBackgroundColor(BaseApp.getThemeColor());

		//获取圈子列表
		circleList = DataAccess.getNormalCircles();
		circleNames = new String[circleList.size()];
		for (int i = 0; i < circleList.size(); i++) {
			Circle circle = circleList.get(i);
			circleNames[i] = circle.getName();
		}
		circlePicker.setDisplayedValues(circleNames);
		circlePicker.setBackgroundID(R.drawable.select_numberbackground_year);
		circlePicker.setFocusable(true);
		circlePicker.setFocusableInTouchMode(true);

		circlePicker.setMinValue(0);
		// The picker range matches the array indexes; for example, three circles give values 0 to
		// 2.
		circlePicker.setMaxValue(circleNames.length - 1);
	}
	
	/**
	 * 选择提醒成员单击事件
	 */
	public void onChooseMemberClicked() {
		// A circle is required because the remind list is loaded for mCircle.
		if (mCircle == null) {
			ToastUtils.showToast(BaseApp.getResString(R.string.please_choose_inner_circle_first));
			return;
		}

		AirhealthRequests.loadUserRemindList(this, mCircle, new RemindMemberCallback(this));
	}

	/**
	 * 选择圈子"取消"按钮点击事件
	 *
	 * @param view
	 */
	public void onClickCancelTv(View view) {
		chooseCircleRly.setVisibility(View.GONE);
	}

	/**
	 * 选择当前发送动态的地点
	 */
	public void onClickLocationTv(View view) {
		//是否由圈子主页点击图片分享而来
		if(shareCircleFlag){
			// Outside share mode the tap does nothing, so the circle set by the caller cannot be
			// changed.
			chooseCircleRly.setVisibility(chooseCircleRly.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
		}
	}

	/**
	 * 选择圈子"确定"按钮点击事件
	 *
	 * @param view
	 */
	public void onClickSureTv(View view) {
		chooseCircleRly.setVisibility(View.GONE);
		// The picker value indexes circleNames, whose order matches circleList.
		int pos = circlePicker.getValue();
		String name = circleNames[pos];
		mLocationTv.setText(name);

		// The circle is matched by name, and the first match wins, so with duplicate names the
		// earlier circle in circleList is chosen.
		for (Circle circle : circleList) {
			if (circle.getName().equals(name)) {
				mCircle = circle;
				break;
			}
		}
	}
	
    @Override
	public void onEmojiconBackspaceClicked(View v) {
		EmojiconsFragment.backspace(mContentEt);
	}

	@Override
	public void onEmojiconClicked(Emojicon emojicon) {
		EmojiconsFragment.input(mContentEt, emojicon);
	}

	@Override
	public void onRightClick() {  //点击发布按钮

		// Checks run in order: all uploads finished, a circle chosen, then images and content. A
		// failed attempt keeps mTopic for the next tap.
		if (!mImageAdapter.isAllUploaded()) {
			ToastUtils.showToast(R.string.there_are_some_pictures_are_not_upload_success);
			return;
		}
		if (mCircle == null) {
			ToastUtils.showToast(R.string.please_choose_inner_circle_first);
			return;
		}

		// Builds one image per counted picture from the uploaded URL at the same index, so
		// getUploadedUrls must hold at least imageCount entries.
		int imageCount = mImageAdapter.getImageCount();
		if (imageCount > 0) {
			List<YolandaImage> imgList = new ArrayList<YolandaImage>(imageCount);
			List<String> imgUrlList = mImageAdapter.getUploadedUrls();
			for (int i = 0; i < imageCount; i++) {
				YolandaImage img = new YolandaImage();
				img.setLargeUrl(imgUrlList.get(i));
				imgList.add(img);
			}
			mTopic.images = imgList;
		}
		mTopic.content = mContentEt.getText().toString();
		// Blank text is rejected even when images are attached, although images were already
		// stored on mTopic.
		if (StringUtils.isBlank(mTopic.content)) {
			ToastUtils.showToast(R.string.air_topic_content_not_null);
			return;
		}
		// 发送动态请求
		TopicApi.saveTopic(this, mTopic, mRemindMember, mCircle == null ? 0L : mCircle.getServerId(),
				//发送话题动态
				new TopicPublishCallback(this));
	}

	/**
	 * 显示表情
	 */
	public void onShowExpressionClick() {
		// The soft keyboard is hidden first so it does not overlap the emoji panel, which then
		// toggles.
		hideInput();
		if (browVp.getVisibility() == View.VISIBLE) {
			browVp.setVisibility(View.GONE);
		} else {
			browVp.setVisibility(View.VISIBLE);
		}
	}

	public void release() {
		// Restores emojiIv only if the panel was open, then always releases the image adapter.
		if (browVp.getVisibility() == View.VISIBLE) {
			browVp.setVisibility(View.GONE);
			emojiIv.setVisibility(View.VISIBLE);
		}
		mImageAdapter.release();
	}

	public void setChooseMembers(List<Member> members, boolean needChanged) {
		// The caller's list is stored by reference, not copied.
		this.needChanged = needChanged;
		this.mRemindMember = members;
	}

	/**
	 * 由圈子主页点击图片分享过来，选择默认是选中的圈子
	 * @param shareCircleFlag
	 * @param sharePath
	 * @return
	 */
	public PublishedTopicFragment setShareToCirclePicture(boolean shareCircleFlag, String sharePath){
		// Returns this for chaining; it must precede initData, which uses both values.
		this.shareCircleFlag=shareCircleFlag;
		this.sharePath=sharePath;
		return this;
	}
	// 设置当前圈子
	public PublishedTopicFragment setCircle(Circle circle) {
		this.mCircle = circle;
		return this;
	}

	/**
	 * drawableleft大小
	 */
	private void initTextViewDrawable() {
		TextView[] tvs = new TextView[]{mLocationTv, mChoosePushTv};
		for (int i = 0; i < tvs.length; i++) {
			TextView tv = tvs[i];
			Drawable drawable = tv.getCompoundDrawablesRelative()[0];
			// Assumes the start drawable exists and is a BitmapDrawable; its bitmap is scaled by
			// 0.7.
			Bitmap drawableBitmap = ImageUtils2.scaleBitmap(((BitmapDrawable) drawable).getBitmap(), 0.7f);
			drawable = new BitmapDrawable(getResources(), drawableBitmap);
			// Bounds are set explicitly because setCompoundDrawablesRelative draws using the
			// drawable's existing bounds.
			drawable.setBounds(0, 0, drawableBitmap.getWidth(), drawableBitmap.getHeight());
			tv.setCompoundDrawablesRelative(drawable, null, null, null);
		}
	}

}
