/*
 * Shows a list of image URLs as swipeable full-screen pages with a "n/total" counter. init must
 * run after construction: it builds one page per URL, hands the pages to ImagePagerAdapter
 * together with this view, and starts at the given index. A page-change listener and the direct
 * call at the end of init keep the counter in step with the current page. The fragment stored in
 * init is kept in a field that ImageTapListener, which is given this view, can reach.
 */
package com.yolanda.cs10.airhealth.view.topic;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * 大图浏览：一页一张图，页码显示在底部。A tap on an image goes back from the hosting fragment.
 * Each page is a FrameLayout holding the image view (child 0) and its loading progress bar
 * (child 1), tagged with the image URL, as ImagePagerAdapter expects.
 */
public class ImagePageView extends FrameLayout {

    BaseFragment bf;
    ViewPager viewPager;
    TextView indexTv;
    private ImagePagerAdapter adapter;

    public ImagePageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With attachToRoot true the layout's children join this FrameLayout, so the lookups below
        // search them.
        View view = LayoutInflater.from(context).inflate(R.layout.image_page_view, this, true);
        viewPager = (ViewPager) view.findViewById(R.id.imagePageVp);
        indexTv = (TextView) view.findViewById(R.id.imagePageIndexTv);
    }

    /**
     * Shows urls as pages, starting at index.
     */
    public void init(BaseFragment bf, List<String> urls, int index) {
        this.bf = bf;
        // Captured as final for the page listener; an empty list gives no pages and a hidden
        // counter.
        final int count = urls.size();
        List<View> pages = new ArrayList<View>(count);
        // One listener serves every page.
        ImageTapListener tapListener = new ImageTapListener(this);
        for (int i = 0; i < count; i++) {
            FrameLayout page = new FrameLayout(getContext());
            PhotoView imageView = new PhotoView(getContext());
            imageView.setOnViewTapListener(tapListener);
            // The image is added before the progress bar, so the bar is drawn on top of it,
            // centred.
            page.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ProgressBar progressBar = new ProgressBar(getContext());
            page.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            // Only the URL is stored here; no image is loaded in this method.
            page.setTag(urls.get(i));
            pages.add(page);
        }
        adapter = new ImagePagerAdapter(this, pages);
        viewPager.setAdapter(adapter);
        // setOnPageChangeListener replaces any listener set before, so calling init again does not
        // stack listeners.
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position, count);
            }
        });
        viewPager.setCurrentItem(index);
        // Called directly because setCurrentItem may not report onPageSelected, e.g. for index 0,
        // which is already current.
        showIndex(index, count);
    }

    /**
     * A single image shows no page number.
     */
    private void showIndex(int position, int count) {
        if (count > 1) {
            indexTv.setVisibility(View.VISIBLE);
            // Positions are zero-based, so position 0 of 5 shows "1/5".
            indexTv.setText((position + 1) + "/" + count);
        } else {
            indexTv.setVisibility(View.GONE);
        }
    }
}
