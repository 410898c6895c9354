/*
 * Feeds a ViewPager from a fixed list of prebuilt page views. Each page is a FrameLayout that
 * holds an ImageView, then a ProgressBar, with its image URL stored as the tag. The image loads
 * only on a page's first instantiation while its flag is unset, and later instantiations just
 * reattach the same view.
 */
package com.yolanda.cs10.airhealth.view.topic;

import android.support.v4.view.PagerAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.yolanda.cs10.util.ImageUtils2;

import java.util.List;

/**
 * 图片页适配器
 */
class ImagePagerAdapter extends PagerAdapter {
    private List<View> pages;

    /**
     * Holds 1 for each position whose load has started. SparseIntArray returns 0 for keys that
     * were never set, which marks a page as not yet loaded.
     */
    SparseIntArray loadedFlags;
    final ImagePageView owner;

    public ImagePagerAdapter(ImagePageView owner, List<View> pages) {
        this.owner = owner;
        this.pages = pages;
        loadedFlags = new SparseIntArray(pages.size());
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pages.get(position));
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        FrameLayout item = (FrameLayout) pages.get(position);
        if (loadedFlags.get(position) == 0) {
            loadedFlags.put(position, 1);
            ImageView imageView = (ImageView) item.getChildAt(0);
            ProgressBar progressBar = (ProgressBar) item.getChildAt(1);
            String url = (String) item.getTag();
            ImageUtils2.displayImageWithProgress(url, imageView, progressBar);
        }
        // The page view itself is returned as the page key, and isViewFromObject matches it by
        // identity.
        container.addView(pages.get(position), 0);
        return pages.get(position);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

}
