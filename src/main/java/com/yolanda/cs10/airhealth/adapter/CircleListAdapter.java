/*
 * RecyclerView adapter that shows one row per Circle, with a round avatar, the name and the
 * introduction text. Each bind attaches a fresh CircleClickListener for that row's circle.
 */
package com.yolanda.cs10.airhealth.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yolanda.cs10.R;
import com.yolanda.cs10.model.Circle;
import com.yolanda.cs10.util.ImageUtils2;

import java.util.List;

public class CircleListAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Held by reference, so changes made by the caller show up after the caller notifies the
     * adapter; it must not be null, because getItemCount reads its size.
     */
    private List<Circle> circles;

    public CircleListAdapter(Context context, List<Circle> circles) {
        this.context = context;
        this.circles = circles;
    }

    @Override
    public int getItemCount() {
        return circles.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast is valid because onCreateViewHolder always builds its holder through
        // createHolder, which returns a CircleViewHolder.
        bindItem((CircleViewHolder) holder, position);
    }

    public void bindItem(CircleViewHolder holder, int position) {
        Circle circle = circles.get(position);
        // 显示圆形效果
        ImageUtils2.displayCircleAvatar(circle, holder.avatarView);
        // 文本说明
        holder.circleNameView.setText(circle.getName());
        holder.descriptionView.setText(circle.getIntroductionString());
        // The listener is replaced on every bind, so a recycled row never keeps the previous
        // circle's listener.
        holder.communityItem.setOnClickListener(new CircleClickListener(this, circle));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public CircleViewHolder createHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the layout's params resolve, but attachToRoot is false because
        // RecyclerView adds the row itself.
        View root = LayoutInflater.from(context).inflate(R.layout.airhealth_home_page_community_item, parent, false);
        return new CircleViewHolder(root);
    }
}
