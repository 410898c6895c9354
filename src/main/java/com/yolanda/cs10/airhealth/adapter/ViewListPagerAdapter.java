/*
 * Pages through a list of ready-made views, adding each one to the pager when it is shown and
 * removing it when it is discarded; each page object is the view itself.
 */
package com.yolanda.cs10.airhealth.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class ViewListPagerAdapter extends PagerAdapter {
    private List<View> views;

    public ViewListPagerAdapter(List<View> views) {
        super();
        this.views = views;
    }

    public void setViews(List<View> views) {
        this.views = views;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        // Skips a position that no longer exists after setViews has installed a shorter list.
        if (position < views.size()) {
            ((ViewPager) container).removeView(views.get(position));
        }
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(views.get(position));
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View container, Object object) {
        // This works because instantiateItem returns the page view itself as its key.
        return container == object;
    }
}
