/*
 * Lists experts with one ExpertLevelItemView per row. Each row view receives its expert and
 * position, and each newly created view receives the adapter's single ExpertLevelListener.
 */
package com.yolanda.cs10.airhealth.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.yolanda.cs10.airhealth.view.ExpertLevelItemView;
import com.yolanda.cs10.airhealth.view.ExpertLevelItemView.ExpertLevelListener;
import com.yolanda.cs10.model.Expert;

import java.util.List;

public class ExpertLevelAdapter extends BaseAdapter {
    List<Expert> experts;
    Context context;
    ExpertLevelItemView itemView;
    ExpertLevelListener levelListener;

    public ExpertLevelAdapter(Context context, ExpertLevelListener lister) {
        this.context = context;
        levelListener = lister;
    }

    /**
     * This must run before the list asks for a count, because getCount reads the list directly; it
     * returns the adapter so calls can be chained.
     */
    public ExpertLevelAdapter setExperts(List<Expert> experts) {
        this.experts = experts;
        return this;
    }

    @Override
    public int getCount() {
        return experts.size();
    }

    @Override
    public Object getItem(int position) {
        return experts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            itemView = new ExpertLevelItemView(context);
            // The listener is attached only when a view is created. Recycled views keep the one
            // set then, which is the same adapter-wide listener.
            itemView.setExpertLevelListener(levelListener);

        } else {
            itemView = (ExpertLevelItemView) convertView;
        }
        itemView.initData(experts.get(position), position);
        return itemView;
    }
}
