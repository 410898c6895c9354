/*
 * Shows mood images, each position displaying the drawable resource id stored at that index of
 * moods; getItem returns that id boxed as an Integer.
 */
package com.yolanda.cs10.service.diary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.yolanda.cs10.R;

/**
 * 心情adapter
 */
public class MoodAdapter extends BaseAdapter {

    private int[] moods;
    private Context context;
    private LayoutInflater inflater;

    public MoodAdapter(Context context, int[] moods) {
        this.context = context;
        this.moods = moods;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return moods.length;
    }

    @Override
    public Object getItem(int position) {
        return moods[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Passing parent with attachToRoot false applies the parent's layout params without
            // adding the row, which the list adds itself.
            convertView = inflater.inflate(R.layout.mood_item, parent,false);
        }
        // Looked up on every call, reused or new, since rows keep no holder.
        ImageView iv = (ImageView) convertView.findViewById(R.id.moodIv);
        iv.setImageResource(this.moods[position]);
        return convertView;
    }
}
