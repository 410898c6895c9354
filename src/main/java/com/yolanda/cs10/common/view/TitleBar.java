/*
 * A title bar whose contents are decided by a TitleBarCallback adapter. setAdapter stores the
 * adapter and calls update, which shows or hides the avatar, back button, right image, right text
 * and second right image. The middle shows either a caption or a row of tab-like radios. Child
 * views are injected by the afinal library from the title_bar layout, and each click method
 * forwards to the adapter. The adapter must therefore be set before any click or update, since
 * every one of these methods uses it directly.
 */
package com.yolanda.cs10.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.common.CurrentUser;
import com.yolanda.cs10.common.photo.TitleBarCallback;
import com.yolanda.cs10.util.AppPreferences;
import com.yolanda.cs10.util.DataAccess;
import com.yolanda.cs10.util.DensityUtil;
import com.yolanda.cs10.util.ImageUtils2;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 标题栏控件
 */
public class TitleBar extends FrameLayout {
    /**
     * 回调方法接口
     */
    TitleBarCallback adapter;

    /**
     * The click value names the method that the injection library calls when this view is tapped.
     */
    @ViewInject(id = R.id.backBtn, click = "onBackClick")
    private TextView backBtn;
    @ViewInject(id = R.id.captionText, click = "onCaptionTextClick")
    private TextView captionText;

    /**
     * 选中的radio索引
     */
    int curRadioIndex;

    @ViewInject(id = R.id.headImage, click = "onHeadClick")
    private ImageView headImage;
    @ViewInject(id = R.id.rightImage, click = "onRightClick")
    private ImageView rightImage;
    @ViewInject(id = R.id.rightImage2, click = "onRightClick2")
    private ImageView rightImage2;
    @ViewInject(id = R.id.rightTv, click = "onRightClick")
    private TextView rightTv;
    @ViewInject(id = R.id.titleLy)
    private LinearLayout titleLy;

    /**
     * One listener is shared by all radio tabs; each tab stores its index as its tag.
     */
    private View.OnClickListener radioClickListener = new RadioClickListener(this);

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated straight into this FrameLayout, and its views are then bound to
        // the annotated fields.
        FinalActivity.initInjectedView(this, LayoutInflater.from(context).inflate(R.layout.title_bar, this, true));
    }

    /**
     * The row is rebuilt from scratch. Tab i goes at child index 2i, with a white 1dp divider
     * before it at 2i-1. Three titles give tab, divider, tab, divider, tab at indices 0 to 4.
     */
    private void initRadios() {
        titleLy.removeAllViews();
        for (int i = 0; i < adapter.getRadioTitles().length; i++) {
            if (i != 0) {
                View view = new View(getContext());
                view.setBackgroundColor(Color.WHITE);
                // At this point the row holds exactly 2i-1 children, so inserting at i*2-1 appends
                // the divider just before the next tab.
                titleLy.addView(view, i * 2 - 1, new LayoutParams(DensityUtil.dpToPx(1.0F), LayoutParams.MATCH_PARENT));
            }
            LayoutParams butLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            int padding = DensityUtil.dpToPx(15.0F);
            butLp.setMarginStart(padding);
            butLp.setMarginEnd(padding);
            TextView btn = new TextView(getContext());
            btn.setText(adapter.getRadioTitles()[i]);
            btn.setTextSize(17);
            btn.setGravity(Gravity.CENTER);
            btn.setTextColor(Color.WHITE);
            btn.setPadding(padding, 0, padding, 0);
            btn.setTag(i);
            btn.setOnClickListener(radioClickListener);
            titleLy.addView(btn, i * 2, butLp);
        }
        // The default index must lie between 0 and the number of titles minus one, because
        // selectRadio looks the tab up at twice that index.
        curRadioIndex = adapter.getRadioDefaultIndex();
        selectRadio();
    }

    public TextView getCaptionTv() {
        return captionText;
    }

    public TitleBarCallback getCurAdapter() {
        return adapter;
    }

    public ImageView getRightImage() {
        return rightImage;
    }

    public TextView getRightTv() {
        return rightTv;
    }

    public void hiddenBackTv() {
        backBtn.setVisibility(View.GONE);
    }

    public void hiddenRightImage() {
        rightImage.setVisibility(View.GONE);
    }

    public void initBackGroundColor(int color) {
        setBackgroundColor(color);
    }

    public void initThemeColor() {
        initBackGroundColor(BaseApp.getThemeColor());
    }

    public void onBackClick() {
        adapter.onBackClick();
    }

    public void onCaptionTextClick() {
        adapter.onCaptionTextClick();
    }

    public void onHeadClick() {
        adapter.onHeadClick();
    }

    public void onRightClick() {
        // Both rightImage and rightTv route here; share mode takes priority over the normal right
        // action.
        if (adapter.showShareImage()) {
            adapter.onShareClick();
        } else {
            adapter.onRightClick();
        }
    }

    public void onRightClick2() {
        adapter.onRightClick2();
    }

    /**
     * All tabs, which are the even children, are reset to white text with no background, and then
     * only the current tab is filled. The corner array lists top-left, top-right, bottom-right and
     * bottom-left pairs. The first tab rounds its left side, the last tab rounds its right side,
     * and a middle tab stays square. A single tab matches the first branch, so only its left
     * corners are rounded.
     */
    public void selectRadio() {
        for (int i = 0; i < titleLy.getChildCount(); i++) {
            if (i % 2 == 0) {
                TextView tv = (TextView) titleLy.getChildAt(i);
                tv.setTextColor(Color.WHITE);
                tv.setBackground(null);
            }
        }
        TextView tv = (TextView) titleLy.getChildAt(curRadioIndex * 2);
        tv.setTextColor(BaseApp.getThemeColor());
        GradientDrawable drawable = new GradientDrawable();
        if (curRadioIndex == 0) {
            float radius = DensityUtil.dpToPx(6.0F);
            drawable.setCornerRadii(new float[] { radius, radius, 0, 0, 0, 0, radius, radius });
            drawable.setColor(Color.WHITE);
            tv.setBackground(drawable);
        } else if (curRadioIndex == adapter.getRadioTitles().length - 1) {
            float radius = DensityUtil.dpToPx(6.0F);
            drawable.setCornerRadii(new float[] { 0, 0, radius, radius, radius, radius, 0, 0 });
            drawable.setColor(Color.WHITE);
            tv.setBackground(drawable);
        } else {
            tv.setBackgroundColor(Color.WHITE);
        }
    }

    public void setAdapter(TitleBarCallback adapter) {
        this.adapter = adapter;
        update();
    }

    public void showBackTv() {
        backBtn.setVisibility(View.VISIBLE);
    }

    public void showRightImage() {
        rightImage.setVisibility(View.VISIBLE);
    }

    public void update() {
        if (adapter.showHeadImage()) {
            headImage.setVisibility(VISIBLE);
            // A role type of 2 shows the public circle avatar with a placeholder; any other value
            // shows the current user's avatar.
            if (AppPreferences.getInt("cur_role_type") != 2) {
                ImageUtils2.displayUserAvatar(CurrentUser.getCurrentUser(), headImage);
            } else {
                ImageUtils2.displayImageWithPlaceholder(DataAccess.getPublicCircle().getAvatar(), headImage,
                        R.drawable.airhealth_circle_man);
            }
        } else {
            headImage.setVisibility(GONE);
        }
        // A null title array means caption mode; a caption size of 0 or less falls back to 19.
        if (adapter.getRadioTitles() == null) {
            captionText.setVisibility(VISIBLE);
            titleLy.setVisibility(GONE);
            if (adapter.getCaptionTextSize() > 0)
                captionText.setTextSize(adapter.getCaptionTextSize());
            else
                captionText.setTextSize(19);
            captionText.setText(adapter.getCaption());
        } else {
            captionText.setVisibility(GONE);
            titleLy.setVisibility(VISIBLE);
            initRadios();
        }
        // Only whether the back string is null is checked; the string itself is not applied to the
        // button here.
        if (adapter.getBackString() != null) {
            backBtn.setVisibility(View.VISIBLE);
        } else {
            backBtn.setVisibility(View.GONE);
        }
        // Share mode overrides the adapter's right image, and only resource ids greater than 0
        // count as set.
        if (adapter.showShareImage()) {
            rightImage.setImageResource(R.drawable.share);
            rightImage.setVisibility(View.VISIBLE);
        } else if (adapter.getRightImageResId() > 0) {
            rightImage.setVisibility(View.VISIBLE);
            rightImage.setImageResource(adapter.getRightImageResId());
        } else {
            rightImage.setVisibility(View.GONE);
        }
        if (adapter.getRightText() != null) {
            rightTv.setVisibility(View.VISIBLE);
            rightTv.setText(adapter.getRightText());
        } else {
            rightTv.setVisibility(View.GONE);
        }
        if (adapter.getRightImage2ResId() > 0) {
            rightImage2.setVisibility(View.VISIBLE);
            rightImage2.setImageResource(adapter.getRightImage2ResId());
        } else {
            rightImage2.setVisibility(View.GONE);
        }
    }
}
