/*
 * Holds the colored bar and text of a section title row. The constructor only injects the two
 * views; DeepReportAdapter.onBindViewHolder sets their color and text on each bind.
 */
package com.yolanda.cs10.service.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.yolanda.cs10.R;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class TitleHolder extends RecyclerView.ViewHolder {

    @ViewInject(id = R.id.titleLeftView)
    View titleLeftView;

    @ViewInject(id = R.id.titleTv)
    TextView titleText;

    final DeepReportAdapter adapter;
    public TitleHolder(DeepReportAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        FinalActivity.initInjectedView(this, itemView);
    }

}
