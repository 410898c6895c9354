/*
 * Ad banner that inflates ad_page_view and sizes itself from the screen width. init builds one
 * click-handling ImageView per image URL, tags each with its circle id, and gives them to an
 * AdPagerAdapter on the ViewPager, with the AdDotView set to the same count. The turnToNext
 * runnable is posted to the main thread 5000 ms after init, removed on detach and posted again on
 * a later attach.
 */
package com.yolanda.cs10.airhealth.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.util.DensityUtil;
import com.yolanda.cs10.util.ImageUtils2;
import com.yolanda.cs10.util.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 小圈广告页
 */
public class AdPageView extends FrameLayout {

    AdDotView dotView;

    BaseFragment bf;

    ViewPager viewPager;

    AdPagerAdapter adapter;

    int getAdvertisingHeight() {
        // The height is 0.316666667 of the screen width, and adding 0.5 before truncating rounds
        // to the nearest pixel, so a 1080 px screen gives 342 px.
        return (int) (0.316666667 * DensityUtil.screenWidth + 0.5);
    }

    public AdPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getAdvertisingHeight()));
        View view = LayoutInflater.from(context).inflate(R.layout.ad_page_view, this, true);
        viewPager = (ViewPager) view.findViewById(R.id.adVp);
        dotView = (AdDotView) view.findViewById(R.id.dotView);
    }

    Runnable turnToNext = new AdPageScroller(this);

    public int getPageCount() {
        return viewPager.getChildCount();
    }

    private String[] imageUrls;
    private boolean initFlag;

    public void init(BaseFragment bf, String[] imageUrls, String[] circleIds) {
        initFlag = true;
        this.bf = bf;
        this.imageUrls = imageUrls;

        List<View> ads = new ArrayList<View>(imageUrls.length);
        for (int i = 0; i < imageUrls.length; i++) {
            ImageView iv = new ImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            ads.add(iv);
            ImageUtils2.displayImage(imageUrls[i], iv);
            // circleIds must have at least as many entries as imageUrls, because it is read with
            // the same index i.
            iv.setTag(circleIds[i]);
            iv.setOnClickListener(onClickListener);
        }

        adapter = new AdPagerAdapter(this, ads, circleIds);
        viewPager.setAdapter(adapter);
        dotView.init(imageUrls.length);
        viewPager.setOnPageChangeListener(new AdPageChangeListener(this));

        ThreadUtils.postToMainDelayed(turnToNext, 5000);
    }

    private OnClickListener onClickListener = new AdClickListener(this);

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reposts the runnable only when an adapter exists and init did not just post it. Clearing
        // initFlag afterwards lets later attachments repost it.
        if (adapter != null && !initFlag) {
            ThreadUtils.postToMainDelayed(turnToNext, 5000);
        }
        initFlag = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the callback keeps the delayed runnable from running while the view is
        // detached.
        ThreadUtils.removeMainCallbacks(turnToNext);
        initFlag = false;
    }
}
