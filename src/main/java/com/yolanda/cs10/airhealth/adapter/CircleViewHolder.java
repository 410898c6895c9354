/*
 * Holds the views of one circle card in a RecyclerView list, and the afinal library fills each
 * annotated field by looking up its id inside the item view.
 */
package com.yolanda.cs10.airhealth.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.yolanda.cs10.R;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class CircleViewHolder extends RecyclerView.ViewHolder {

    @ViewInject(id = R.id.communityItem)
    ViewGroup         communityItem;
    @ViewInject(id = R.id.avatarIv)
    ImageView         avatarView;
    @ViewInject(id = R.id.circleNameTv)
    TextView          circleNameView;
    @ViewInject(id = R.id.descriptionTv)
    TextView          descriptionView;

    public CircleViewHolder(View itemView) {
        super(itemView);
        // Injection has to run here, before any binding code reads the fields, because they stay
        // null until it does.
        FinalActivity.initInjectedView(this, itemView);
    }
}
