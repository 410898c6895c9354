/*
 * Shows the details of one circle, which must be set through setCircle before initData runs,
 * because every field is read from it. The join button's label and visibility depend on the
 * circle's category and status. A click on that button either starts a join request or asks to
 * confirm leaving, depending on status and permission. A strip of thumbnails is built from the
 * circle's images, and the map image opens full size. The title bar's right button loads the
 * circle's permission list.
 */
package com.yolanda.cs10.airhealth.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.airhealth.AirhealthRequests;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.model.Circle;
import com.yolanda.cs10.util.DensityUtil;
import com.yolanda.cs10.util.DialogFactory;
import com.yolanda.cs10.util.ImageUtils2;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 圈子详情
 */
public class CircleDetailFragment extends BaseFragment {

    @ViewInject(id = R.id.headIv) ImageView headIv;
    @ViewInject(id = R.id.circleTypeIv) ImageView circleTypeIv;
    @ViewInject(id = R.id.nameTv) TextView nameTv;
    @ViewInject(id = R.id.addCircleBtn, click = "onClickAddCircleBtn") Button addCircleBtn;
    @ViewInject(id = R.id.topicTv) TextView topicTv;
    @ViewInject(id = R.id.memberView) TextView memberTv;
    @ViewInject(id = R.id.introductionTv) TextView introductionTv;
    @ViewInject(id = R.id.imageViewVg) ViewGroup imageViewVg;
    @ViewInject(id = R.id.addressStringTv) TextView addressTv;
    @ViewInject(id = R.id.mapIv, click = "onClickMapTv") ImageView mapIv;
    @ViewInject(id = R.id.contactNameTv) TextView contactNameTv;
    @ViewInject(id = R.id.contactPhoneTv) TextView contactPhoneTv;
    /**
     * Set through setCircle before display; read by every method here.
     */
    Circle circle;

    @Override public String getCaption() {
        return BaseApp.getStringRes(R.string.air_health_circle_detail);
    }

    @Override public int getResId() {
        return R.layout.arihealth_circle_detail;
    }


    @Override protected void initData() {
        ImageUtils2.displayUserAvatar(circle, headIv);
        ImageUtils2.displayImageWithPlaceholder(circle.circleTypeUrl, circleTypeIv, R.drawable.circle_samll_image);
        ImageUtils2.displayImageWithPlaceholder(circle.mapUrl,mapIv,R.drawable.image_default);
        initImageViews();
        nameTv.setText(circle.getName());
        // A category id of -1 hides the join button entirely, so no join or exit action can start
        // from this screen.
        if (circle.getClubCategoryId() == -1) {

            addCircleBtn.setVisibility(View.GONE);
        } else {
            // Status 2 or 3 shows the request label, and status 4 shows the exit label with the
            // same background. Any other status keeps the label and background from the layout.
            switch (circle.status) {
                case 2:
                case 3:
                    addCircleBtn.setText(R.string.air_health_add_circle_add_button_request);
                    addCircleBtn.setBackgroundResource(R.drawable.airhealth_add_circle_request);
                    break;
                case 4:
                    addCircleBtn.setText(R.string.air_health_add_circle_add_button_exit);
                    addCircleBtn.setBackgroundResource(R.drawable.airhealth_add_circle_request);
                    break;
                default:
                    break;
            }
        }
        // Each line is a string resource label followed by the raw value, e.g. label + 12 for
        // twelve topics.
        topicTv.setText(BaseApp.getStringRes(R.string.air_health_add_circle_detail_topic) + circle.topicNumber);
        memberTv.setText(BaseApp.getStringRes(R.string.air_health_add_circle_detail_member) + circle.peopleNumber);
        introductionTv.setText(circle.introductionString);
        addressTv.setText(BaseApp.getStringRes(R.string.air_health_add_circle_detail_address) + circle.address);
        contactNameTv.setText(BaseApp.getStringRes(R.string.air_health_add_circle_detail_contact_name) + circle.contactName);
        contactPhoneTv.setText(BaseApp.getStringRes(R.string.air_health_add_circle_detail_phone) + circle.getPhone());
    }

    public void initImageViews() {
        // The strip is cleared first, so calling this again rebuilds it instead of adding
        // duplicates. A null or empty image list leaves it empty.
        imageViewVg.removeAllViews();
        if(circle.showImages != null && circle.showImages.size()>0){
            for (int i = 0; i < circle.showImages.size(); i++) {
                ImageView imageView = new ImageView(getActivity());
                // Each thumbnail is 90x70 dp. Every image after the first gets a 5 dp left margin,
                // so there is no gap before the first.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil.dp2px(90), DensityUtil.dp2px(70));
                if (i != 0) {
                    layoutParams.leftMargin = DensityUtil.dp2px(5);
                }
                // The tag holds the large image URL, while the view itself loads only the
                // thumbnail.
                imageView.setTag(circle.showImages.get(i).getLargeUrl());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                ImageUtils2.displayImageWithPlaceholder(circle.showImages.get(i).getThumbUrl(),imageView,R.drawable.image_default);
                imageView.setOnClickListener(new ImageClickListener(this));
                // The strip was just cleared, so inserting at index i matches appending in order.
                imageViewVg.addView(imageView,i,layoutParams);

            }
        }
    }

    /**
     * Status 1 with permission 1 or 2 starts joining. If the previous screen is the add-circle
     * screen, it goes back there instead of requesting again. Status 4 asks for confirmation
     * before leaving. Any other combination does nothing.
     */
    public void onClickAddCircleBtn(View btn) {
        if(circle.status == 1){
            if (circle.permission == 1 || circle.permission == 2) {
                if (getLastFragment() instanceof CircleListClickAddFragment) {
                    goBack();
                } else {
                    AirhealthRequests.joinClubPremise(this, circle.getServerId(), new CircleApplyInfoCallback(this));
                }
            }
        }else if(circle.status == 4){
            DialogFactory.showCustomDialog(getActivity(), new CircleExitAction(this));
        }
    }


    /**
     * Returns this so it can be chained before turnTo.
     */
    public CircleDetailFragment setCircle(Circle circle) {
        this.circle = circle;
        return this;
    }

    public void onClickMapTv(View btn){

        // Opens the same map URL shown in mapIv, at full size.
        turnTo(new ShowBigImageFragment().setRemoteUrl(circle.mapUrl));
    }

    @Override public int getRightImageResId() {
        return R.drawable.airhealth_circle_purview;
    }

    @Override public void onRightClick() {
        // Asks for this circle's permission list, using "club" as the type, and passes the result
        // to PermissionListCallback.
        AirhealthRequests.loadPurviewView(this, circle.getServerId(), "club", new PermissionListCallback(this));
    }
}
