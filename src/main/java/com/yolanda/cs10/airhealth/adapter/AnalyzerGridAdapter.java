/*
 * Feeds a grid with one tile per title, each tile an icon and a caption taken from the two
 * parallel arrays at the same index. iconIds must hold at least as many entries as titles, because
 * getCount follows titles while getView indexes iconIds by the same position.
 */
package com.yolanda.cs10.airhealth.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.util.DensityUtil;

public class AnalyzerGridAdapter extends BaseAdapter {
    private Context context;
    private String[] titles;
    private int[] iconIds;

    public AnalyzerGridAdapter(Context context, int[] iconIds, String[] titles) {
        this.context = context;
        this.iconIds = iconIds;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // getCount caps positions at titles.length, so this branch normally runs and the blank
        // white view covers only a position past the end. A fresh tile is inflated on every call
        // and convertView is not reused.
        if (position < titles.length) {
            view = LayoutInflater.from(context).inflate(R.layout.analyzer_gridview_item, parent, false);
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(160.0F)));
            ImageView imageView = (ImageView) view.findViewById(R.id.serviceIv);
            TextView tv = (TextView) view.findViewById(R.id.serviceView);
            imageView.setImageResource(iconIds[position]);
            tv.setText(titles[position]);
        } else {
            view = new View(context);
            view.setBackgroundColor(Color.WHITE);
        }

        return view;
    }
}
