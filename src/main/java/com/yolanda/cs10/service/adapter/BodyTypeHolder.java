/*
 * Builds the body-type card of the deep report once, in the constructor. It finds the shape index
 * for the adapter's measuredData and hands it to a BodyTypeAdapter, which highlights that cell in
 * the grid.
 */
package com.yolanda.cs10.service.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.common.calc.BodyShapeCalc;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class BodyTypeHolder extends RecyclerView.ViewHolder {


    @ViewInject(id = R.id.bodyTypeGv)
    GridView bodyTypeGrid;

    final DeepReportAdapter adapter;
    public BodyTypeHolder(DeepReportAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        // Must run before bodyTypeGrid is used, because @ViewInject fills that field from itemView
        // only at this call.
        FinalActivity.initInjectedView(this, itemView);

        int bodyType = BodyShapeCalc.findShapeIndex(this.adapter.measuredData);
        BodyTypeAdapter bodyTypeAdapter = new BodyTypeAdapter(this.adapter.context, bodyType);
        bodyTypeGrid.setAdapter(bodyTypeAdapter);
    }
}
