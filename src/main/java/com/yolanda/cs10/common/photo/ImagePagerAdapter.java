/*
 * Pager adapter over a list of image views in which each page object is the view itself.
 * instantiateItem adds the view at that position to the container and returns it, isViewFromObject
 * compares by identity, and destroyItem removes the view again. saveState returns null.
 */
package com.yolanda.cs10.common.photo;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {

    private List<ImageView> images;

    public ImagePagerAdapter(List<ImageView> images) {
        this.images = images;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(images.get(position));
    }

    @Override
    public int getCount() {
        // A null list gives an empty pager.
        return images != null ? images.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The same list entry is both added and returned, which lets the identity check in
        // isViewFromObject match it.
        container.addView(images.get(position), 0);
        return images.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

}
