/*
 * Shows the device picker. It loads all stored devices, lays them out in a four-column grid, and
 * displays the grid in a bottom dialog described by DeviceSelectPage. The dialog is kept in a
 * static field so DeviceItemClickListener can dismiss it, and each call replaces it.
 */
package com.yolanda.cs10.common.photo;

import android.graphics.drawable.ColorDrawable;
import android.widget.GridView;

import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.common.view.BottomDialog;
import com.yolanda.cs10.measure.ble.DeviceListener;
import com.yolanda.cs10.model.YolandaDevice;
import com.yolanda.cs10.util.DataAccess;
import com.yolanda.cs10.util.DensityUtil;
import com.yolanda.cs10.util.DialogFactory;

import java.util.List;

public class DeviceSelectDialog {
    static BottomDialog dialog;
    public static void showDeviceGrid(BaseFragment fragment, DeviceListener listener) {
        final GridView gridView = new GridView(fragment.getBaseActivity());
        final List<YolandaDevice> devices = DataAccess.getAllDevices();

        gridView.setNumColumns(4);
        gridView.setGravity(17);
        gridView.setHorizontalSpacing(DensityUtil.dpToPx(10.0F));
        gridView.setPadding(DensityUtil.dpToPx(30.0F), DensityUtil.dpToPx(5.0F),
                DensityUtil.dpToPx(30.0F), 0);
        // A transparent color drawable as selector hides the default press highlight on grid
        // cells.
        gridView.setSelector(new ColorDrawable(0));

        gridView.setAdapter(new DeviceGridAdapter(devices, fragment));
        dialog = DialogFactory.showBottomDialog(fragment.getBaseActivity(), new DeviceSelectPage(fragment, gridView));
        // The click listener is attached only after the static dialog field has been assigned, so
        // a tap dismisses the dialog just shown.
        gridView.setOnItemClickListener(new DeviceItemClickListener(devices, fragment, listener));
    }
}
