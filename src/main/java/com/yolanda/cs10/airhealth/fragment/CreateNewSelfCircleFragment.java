/*
 * Collects a new circle's name, description, avatar photo, background image and join mode, then
 * submits them through AirhealthRequests.createClub. initData must run first: it installs the
 * switch listener and builds the two image-pick objects that the photo and background taps later
 * hand to the main activity's selectPhoto. The two join-mode taps set supportType to 1 or 2 and
 * recolour their labels so the chosen one stands out. The create tap reads the avatar pick's
 * outputFile and the current circleBgUrl, and sends the request only when both text fields are
 * non-blank.
 */
package com.yolanda.cs10.airhealth.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.airhealth.AirhealthRequests;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.common.photo.AvatarImageOptions;
import com.yolanda.cs10.common.photo.ImagePickOptions;
import com.yolanda.cs10.common.view.SwitchButton;
import com.yolanda.cs10.util.ImageUtils2;
import com.yolanda.cs10.util.StringUtils;
import com.yolanda.cs10.util.ToastUtils;

import java.io.File;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 自建圈子页面
 */
public class CreateNewSelfCircleFragment extends BaseFragment {

    /**
     * Background target size handed to CircleBackgroundPickTask; 480 by 160 keeps the same 3:1
     * proportion as the 3 and 1 passed beside it.
     */
    public static final int CIRCLE_BG_WIDTH = 480;

    public static final int CIRCLE_BG_HEIGHT = 160;

    @ViewInject(id = R.id.circleDecTv)
    TextView circleDecTv;

    @ViewInject(id = R.id.circleDecEt)
    EditText circleDecEt;

    @ViewInject(id = R.id.cirCleImageTv)
    TextView cirCleImageTv;

    @ViewInject(click = "onClickPhoto", id = R.id.photoIv)
    ImageView photoIv;

    @ViewInject(id = R.id.circleNameTv)
    TextView circleNameTv;

    @ViewInject(id = R.id.circleNameEt)
    EditText circleEt;

    @ViewInject(id = R.id.supportTv)
    TextView supportTv;

    @ViewInject(id = R.id.isOpenTv)
    TextView isOpenTv;

    @ViewInject(click = "onClickOpenBtn", id = R.id.openBtn)
    Button openBtn;

    @ViewInject(click = "onClickAddFreedom", id = R.id.addFreedomTv)
    TextView addFreedomTv;

    @ViewInject(click = "onClickAddRequest", id = R.id.addRequestTv)
    TextView addRequestTv;

    @ViewInject(id = R.id.openCircleFly)
    FrameLayout openCircleFly;

    @ViewInject(id = R.id.openSwitchBtn)
    SwitchButton openSwitchBtn;

//  自由参加

    int ADD_FREEDOM = 1;

    //申请参加
    private int ADD_REQUEST = 2;

//  是否公开圈子

    boolean isOpenCircle;

    /**
     * Join mode sent with the create request; starts at 1, the same value as ADD_FREEDOM, and only
     * the two join taps change it.
     */
    int supportType = 1;

    @ViewInject(click = "onClickBgIv", id = R.id.backgroundIv)
    ImageView backgroundIv;

    /**
     * Background address sent to createClub as is; package-private, so other classes in this
     * package can assign it.
     */
    String circleBgUrl;

    /* 图片上传相关变量 */
    private ImagePickOptions mAvatarSelectPhotoTaskAdapter;

    private ImagePickOptions mBgSelectPhotoTaskAdapter;

    private String backgroundFilename;

    @Override
    public String getCaption() {
        return BaseApp.getStringRes(R.string.create_new_circle_caption);
    }

    @Override
    public int getResId() {
        return R.layout.airhealth_create_new_circle;
    }

    @Override
    protected void initData() {
        // Placeholder avatar shown before any pick, set before AvatarImageOptions wraps this view.
        photoIv.setImageBitmap(ImageUtils2.decodeInvertedResource(R.drawable.register_photo));
        openSwitchBtn.setChecked(true);
        openSwitchBtn.setChangeListener(new CreateCircleSwitchListener(this));
        // The avatar pick object's outputFile is read later by onClickOpenBtn, so this must exist
        // before the create button is tapped.
        mAvatarSelectPhotoTaskAdapter = new AvatarImageOptions(photoIv);
        mBgSelectPhotoTaskAdapter = new CircleBackgroundPickTask(this, backgroundIv, CIRCLE_BG_WIDTH, CIRCLE_BG_HEIGHT,
                3, 1);

    }

    /**
     * 设置参加和请求的背景
     *
     * @param type
     */
    final void setSupportTypeBg(int type) {

        // Type 1 (ADD_FREEDOM) paints the free label in the highlight colour and the request label
        // white; any other value, e.g. 2, swaps them, so exactly one label is highlighted.
        addFreedomTv.setBackgroundColor(getResources().getColor(type == ADD_FREEDOM ? R.color.r_man_color
                : R.color.r_all_white));

        addRequestTv.setBackgroundColor(getResources().getColor(type == ADD_FREEDOM ? R.color.r_all_white
                : R.color.r_man_color));

    }

//  自由参加

    public void onClickAddFreedom(View view) {
        setSupportTypeBg(ADD_FREEDOM);
        // The literal 1 matches ADD_FREEDOM, keeping supportType and the highlighted label in
        // step.
        supportType = 1;
    }

    //申请参加
    public void onClickAddRequest(View view) {
        setSupportTypeBg(ADD_REQUEST);
        supportType = 2;
    }

    /**
     * 点击圈子的背景，可以自己选择
     *
     * @param view
     */
    public void onClickBgIv(View view) {
        // The background pick object carries the target size, so the main activity's picker
        // produces an image for that area.
        getMainActivity().selectPhoto(mBgSelectPhotoTaskAdapter);
    }

    //创建圈子

    public void onClickOpenBtn(View view) {
        // Read at tap time, so it reflects whatever the latest avatar pick left in outputFile.
        File file = mAvatarSelectPhotoTaskAdapter.outputFile;
        String clubName = circleEt.getText().toString();
        String description = circleDecEt.getText().toString();

        // Name is checked before description, so only the first blank field produces a toast and
        // nothing is sent.
        if (StringUtils.isBlank(clubName)) {
            ToastUtils.showToast(R.string.circle_name_is_null);
        } else if (StringUtils.isBlank(description)) {
            ToastUtils.showToast(R.string.circle_dec_is_null);
        } else {
            AirhealthRequests.createClub(this, file, clubName, description, circleBgUrl, supportType, new CreateCircleResultCallback(this));
        }
    }

    public void onClickPhoto(View view) {
        getMainActivity().selectPhoto(mAvatarSelectPhotoTaskAdapter);
    }

}
