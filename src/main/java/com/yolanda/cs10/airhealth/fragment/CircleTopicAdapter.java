/*
 * Supplies topic rows to an AirHealthCircleFragment list, each row showing the author's avatar,
 * the title and a relative publish time. Rows use the view-holder pattern with the fragment's
 * inner Holder class, so the child views are looked up once per inflated row and reused when the
 * list recycles it.
 */
package com.yolanda.cs10.airhealth.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.model.Topic;
import com.yolanda.cs10.util.DateUtils;
import com.yolanda.cs10.util.DensityUtil;
import com.yolanda.cs10.util.ImageUtils2;

import java.util.List;

class CircleTopicAdapter extends BaseAdapter {
    Context context;
    List<Topic> topics;
    final AirHealthCircleFragment fragment;

    public CircleTopicAdapter(AirHealthCircleFragment fragment2, Context context, List list) {
        fragment = fragment2;
        this.context = context;
        topics = list;
    }

    @Override
    public int getCount() {
        return topics.size();
    }

    @Override
    public Object getItem(int j) {
        return topics.get(j);
    }

    @Override
    public long getItemId(int j) {
        // The id is just the row position, so a topic gets a different id if rows shift.
        return (long)j;
    }

    @Override
    public View getView(int j, View view, ViewGroup viewGroup) {
        AirHealthCircleFragment.Holder holder;
        if (view == null) {
            // Inflated without a parent, so the row's layout params are set by hand next: width -1
            // (match parent) and a fixed height of 60dp converted to pixels.
            view = LayoutInflater.from(context).inflate(R.layout.airhealth_circle_topic_adapter, null);
            view.setLayoutParams(new AbsListView.LayoutParams(-1, DensityUtil.dpToPx(60F)));
            // Holder is an inner class of the fragment, so it must be created through the fragment
            // instance.
            holder = fragment.new Holder();
            holder.topicAuthorHeadIv = (ImageView)view.findViewById(R.id.topicAuthorHeadIv);
            holder.topicTitleTv = (TextView)view.findViewById(R.id.topicTitleTv);
            holder.topicPublishTimeTv = (TextView)view.findViewById(R.id.topicPublishTimeTv);
            view.setTag(holder);
        } else {
            // A recycled row comes back carrying the Holder tag it was given when it was inflated
            // above.
            holder = (AirHealthCircleFragment.Holder)view.getTag();
        }
        Topic topic = topics.get(j);
        ImageUtils2.displayImageWithPlaceholder(topic.avatarUrl, holder.topicAuthorHeadIv, R.drawable.airhealth_circle_woman);
        holder.topicTitleTv.setText(topic.getTitle());
        holder.topicPublishTimeTv.setText(DateUtils.relativeTime(topic.getCreatedTime()));
        return view;
    }
}
