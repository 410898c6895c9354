/*
 * Builds the cells of the device-picker grid: one cell per stored device, then one trailing add
 * cell. Each cell is built in code as a vertical LinearLayout holding an icon and then a name
 * label. Recycled views are read back by child index 0 and 1. A device cell shows its remark, or a
 * scale-type name when the remark is blank. It is tinted with the theme color when its MAC matches
 * the current device, and gray otherwise.
 */
package com.yolanda.cs10.common.photo;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.measure.MeasureHelper;
import com.yolanda.cs10.model.YolandaDevice;
import com.yolanda.cs10.util.AppPreferences;
import com.yolanda.cs10.util.DensityUtil;
import com.yolanda.cs10.util.StringUtils;

import java.util.List;

final class DeviceGridAdapter extends BaseAdapter {
    final List devices;
    final BaseFragment activity;

    DeviceGridAdapter(List devices, BaseFragment activity) {
        this.devices = devices;
        this.activity = activity;
    }

    public int getCount() {
        // One extra slot is added for the add cell, so an empty device list still yields one cell:
        // the add cell at position 0.
        return devices.size() + 1;
    }

    /**
     * getItem and getItemId are placeholders; DeviceItemClickListener reads the device list
     * directly by position instead.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup container) {
        LinearLayout convertView1;
        ImageView iconView;
        TextView nameText;

        // Child order matters here: the recycle branch below expects the icon at index 0 and the
        // label at index 1.
        if (convertView == null) {
            convertView1 = new LinearLayout(activity.getBaseActivity());
            convertView = (View) convertView1;

            LinearLayout.LayoutParams iconParams = new LinearLayout
                    .LayoutParams(DensityUtil.dpToPx(45.0F), DensityUtil.dpToPx(45.0F));
            convertView1.setOrientation(LinearLayout.VERTICAL);
            convertView1.setGravity(Gravity.CENTER_HORIZONTAL);
            convertView1.setPadding(0, DensityUtil.dpToPx(10.0F), 0, 0);

            iconView = new ImageView(activity.getBaseActivity());
            convertView1.addView(iconView, iconParams);

            nameText = new TextView(activity.getBaseActivity());
            nameText.setGravity(Gravity.CENTER);

            // The params variable is reused for the label, which is 60 dp wide, wraps its content
            // height and sits 5 dp below the icon.
            iconParams = new LinearLayout.LayoutParams(DensityUtil.dpToPx(60.0F),
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            iconParams.topMargin = DensityUtil.dpToPx(5.0F);
            convertView1.addView(nameText, iconParams);
        } else {
            convertView1 = (LinearLayout) convertView;
            iconView = (ImageView)convertView1.getChildAt(0);
            nameText = (TextView) convertView1.getChildAt(1);
        }

        // Positions 0 to size-1 are devices, and position size is the add cell. With 3 devices,
        // positions 0 to 2 are devices and 3 is the add cell.
        if (position < devices.size()) {
            YolandaDevice device = (YolandaDevice) devices.get(position);
            iconView.setImageResource(R.drawable.device);

            if (StringUtils.isBlank(device.getRemark())) {
                nameText.setText(MeasureHelper.toScaleName(device.getScaleType()));
            } else {
                nameText.setText(device.getRemark());
            }

            // The MAC comparison ignores letter case, so a current device stored in a different
            // case still gets highlighted.
            if (AppPreferences.getCurrentDevice().equalsIgnoreCase(device.getMac())) {
                iconView.setBackgroundColor(BaseApp.getThemeColor());
                nameText.setTextColor(BaseApp.getThemeColor());
            } else {
                // Both branches set the icon background and the text color, so a recycled cell
                // never keeps a previous cell's highlight.
                iconView.setBackgroundColor(Color.GRAY);
                nameText.setTextColor(Color.GRAY);
            }
        } else {
            // The last position is the add cell. Icon background is cleared for recycled cells.
            iconView.setImageResource(R.drawable.air_health_expert_add);
            iconView.setBackgroundResource(0);
            nameText.setTextColor(Color.GRAY);
            nameText.setText("添加设备");
        }

        return convertView;
    }
}
