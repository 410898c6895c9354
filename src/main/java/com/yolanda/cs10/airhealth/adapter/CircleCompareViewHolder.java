/*
 * Caches the five child views of one comparison row so CircleCompareAdapter can rebind a recycled
 * row without repeating the lookups.
 */
package com.yolanda.cs10.airhealth.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class CircleCompareViewHolder {
    public ImageView topThreeRankingIv;
    public TextView rankingTv;
    public ImageView avatarIv;
    public TextView userNameTv;
    public TextView scoreTv;
    final CircleCompareAdapter adapter;

    public CircleCompareViewHolder(CircleCompareAdapter adapter) {
        this.adapter = adapter;
    }
}
