/*
 * Binds each Topic to a recycled row that shows its avatar, one line of content, its circle name
 * and its praise, reply and collect counts. The praise and collect counters get a leading icon,
 * and the icon switches between two versions according to the topic's isPraise and isCollect
 * flags. Rows carry no holder, so each bind looks up its views again.
 */
package com.yolanda.cs10.airhealth.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.common.view.XRTextView;
import com.yolanda.cs10.model.Topic;
import com.yolanda.cs10.util.ImageUtils2;

import java.util.List;

public class HotTopicAdapter extends BaseAdapter {

    Context context;

    List<Topic> topics;

    public HotTopicAdapter(Context context, List<Topic> topics) {
        this.context = context;
        this.topics = topics;
    }


    @Override
    public int getCount() {
        return topics.size();
    }


    /**
     * Returns null for every position, so a Topic cannot be fetched through the adapter.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }


    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.hot_topic_item_view, null);
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.avatarIv);
        XRTextView tv = (XRTextView) convertView.findViewById(R.id.contentTv);
        TextView circle = (TextView) convertView.findViewById(R.id.circleView);
        TextView praise = (TextView) convertView.findViewById(R.id.praiseTv);
        TextView comment = (TextView) convertView.findViewById(R.id.commentTv);
        TextView collect = (TextView) convertView.findViewById(R.id.collectTv);

        Topic topic = topics.get(position);

        ImageUtils2.displayTopicAvatar(topic, imageView);
        // Size, line limit, content and measuring are set again on every bind, in this order,
        // because the row may be a recycled one.
        tv.setTextSize(13);
        tv.setMaxLine(1);
        tv.clear();
        tv.appendText(topic.getContent());
        tv.doMeasure();

        circle.setText(topic.inCircleName);
        // Each count is joined with an empty string so that setText receives text; an int would be
        // read as a string resource id.
        praise.setText(topic.getPraiseCount() + "");
        comment.setText(topic.getReplyCount() + "");
        collect.setText(topic.getCollectCount() + "");

        // Slot 0 holds the praise icon and slot 1 the collect icon. Both start as the filled
        // versions, and each flag that is false swaps in the plain version.
        int[] imgs = new int[]{R.drawable.air_praised, R.drawable.air_collected};
        if (!topic.isPraise) {
            imgs[0] = R.drawable.air_praise;
        }
        if (!topic.isCollect) {
            imgs[1] = R.drawable.air_collect;
        }

        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), imgs[0]);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap);
        // setCompoundDrawablesRelative draws only drawables that already have bounds, so the
        // bounds are set to the bitmap's own pixel size.
        bitmapDrawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        praise.setCompoundDrawablesRelative(bitmapDrawable, null, null, null);

        bitmap = BitmapFactory.decodeResource(context.getResources(), imgs[1]);
        bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap);
        bitmapDrawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        collect.setCompoundDrawablesRelative(bitmapDrawable, null, null, null);
        return convertView;
    }
}
