/*
 * Callbacks DeviceListAdapter uses for row actions; getActivity supplies the Context that rows are
 * inflated with.
 */
package com.yolanda.cs10.system.adapter;

import android.app.Activity;

import com.yolanda.cs10.model.YolandaDevice;

public interface DeviceActionListener {
    Activity getActivity();

    void onDeleteClick(YolandaDevice device);

    void onEditClick(YolandaDevice device);

    void onAddClick();
}
