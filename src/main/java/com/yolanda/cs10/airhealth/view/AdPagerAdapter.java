package com.yolanda.cs10.airhealth.view;

import android.view.View;
import android.view.ViewGroup;
import android.support.v4.view.PagerAdapter;

import java.util.List;

/**
 * Pager over the ad image views of an AdPageView. Each page object is the image view itself; the
 * link of page i is links[i], which the view also carries as its tag.
 */
class AdPagerAdapter extends PagerAdapter {

    final AdPageView adPage;
    private List<View> views;
    private String[] links;

    AdPagerAdapter(AdPageView pageView, List<View> views, String[] links) {
        this.adPage = pageView;
        this.views = views;
        this.links = links;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * The link the ad at the given page opens.
     */
    public String getLink(int position) {
        return links[position];
    }
}
