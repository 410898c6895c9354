/*
 * Feeds a list or grid of share targets: row i shows iconIds[i] beside names[i], and the item at a
 * position is its name string. Rows are inflated from share_icon_item and reused when the list
 * hands back a convertView.
 */
package com.yolanda.cs10.common.photo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yolanda.cs10.R;

/**
 * 分享列表的图标和名称，iconIds 与 names 按位置对应
 */
public class ShareIconAdapter extends BaseAdapter {
    private Context context;
    private int[] iconIds;
    private String[] names;

    public ShareIconAdapter(Context context, int[] iconIds, String[] names) {
        this.context = context;
        this.iconIds = iconIds;
        this.names = names;
    }

    @Override
    public int getCount() {
        // The count follows names alone, so iconIds needs at least as many entries or getView
        // throws ArrayIndexOutOfBoundsException.
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled row is refilled below with this position's icon and text.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.share_icon_item, parent, false);
        }
        ((ImageView) view.findViewById(R.id.shareIconIv)).setImageResource(iconIds[position]);
        ((TextView) view.findViewById(R.id.shareIconTv)).setText(names[position]);
        return view;
    }
}
