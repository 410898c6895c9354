/*
 * Lists the user's scales followed by one extra add row. Rows share three click listeners created
 * once per adapter. Delete and edit find their device through the Integer position in the icon
 * tag, and selection finds it through the DeviceViewHolder on the row, so getView refreshes both
 * on every bind. Highlighting follows the MAC saved as the current device in AppPreferences, which
 * SelectClickListener changes before asking for a redraw.
 */
package com.yolanda.cs10.system.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.measure.MeasureHelper;
import com.yolanda.cs10.util.AppPreferences;
import com.yolanda.cs10.util.DateUtils;
import com.yolanda.cs10.util.StringUtils;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.model.YolandaDevice;

import java.util.List;

public class DeviceListAdapter extends BaseAdapter {

    private Context context;
    List<YolandaDevice> devices;
    DeviceActionListener listener;

    private View.OnClickListener deleteListener = new DeleteClickListener(this);
    private View.OnClickListener editListener = new EditClickListener(this);
    private View.OnClickListener selectListener = new SelectClickListener(this);

    public DeviceListAdapter(DeviceActionListener listener, List<YolandaDevice> devices) {
        this.context = listener.getActivity();
        this.listener = listener;
        this.devices = devices;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * The add row at index devices.size() gets type 0 and every device row gets type 1, so the
     * list never hands a device layout to the add row or the reverse.
     */
    @Override
    public int getItemViewType(int position) {
        return position == devices.size() ? 0 : 1;
    }

    @Override
    public int getCount() {
        // One more than the device count to make room for the add row; an empty list shows only
        // the add row.
        return devices.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not a device.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Views are built only when none is recycled. Because view types keep add and device
        // layouts apart, a recycled device row always carries a DeviceViewHolder tag.
        if (convertView == null) {
            if (position == devices.size()) {
                //当前位置是添加按钮
                convertView = LayoutInflater.from(context).inflate(R.layout.sys_set_additem, null);
                TextView tagTv = (TextView) convertView.findViewById(R.id.tagTv);
                convertView.setOnClickListener(new AddClickListener(this));
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.sys_set_device_item, null);
                DeviceViewHolder holder = new DeviceViewHolder();
                holder.deviceText = (TextView) convertView.findViewById(R.id.deviceTv);
                holder.dateText = (TextView) convertView.findViewById(R.id.dateTv);
                holder.deleteIcon = (ImageView) convertView.findViewById(R.id.deleteIv);
                holder.editIcon = (ImageView) convertView.findViewById(R.id.editIv);
                holder.bindIcon=(ImageView)convertView.findViewById(R.id.bindIcon);
                convertView.setOnClickListener(selectListener);
                holder.deleteIcon.setOnClickListener(deleteListener);
                holder.editIcon.setOnClickListener(editListener);
                convertView.setTag(holder);
            }
        }
        if (position < devices.size()) {
            DeviceViewHolder holder = (DeviceViewHolder) convertView.getTag();
            YolandaDevice device = devices.get(position);
            // A case-insensitive MAC match colors the bind marker with the theme color, and every
            // other device gets gray.
            if(AppPreferences.getCurrentDevice().equalsIgnoreCase(device.getMac()))
                holder.bindIcon.setBackgroundColor(BaseApp.getThemeColor());
            else
                holder.bindIcon.setBackgroundColor(Color.GRAY);
            holder.dateText.setText(DateUtils.format2(device.getDate(), "yyyy-MM-dd HH:mm:ss"));

            if (StringUtils.isNotBlank(device.getRemark())) {

                holder.deviceText.setText(device.getRemark());
            } else {
                // Without a remark, the label is a type name chosen by the internal scale type,
                // followed by the scale's own name. An internal type of 1 picks the first label
                // and any other value picks the second.
                int scaleType = device.getScaleType();
                String scaleName = MeasureHelper.toScaleName(scaleType);
                int externalType = MeasureHelper.toInternalScaleType(scaleType);
                String typeName = "";
                if (externalType == 1) {
                    typeName = "智能人体健康秤";
                } else {
                    typeName = "智能人体成分秤";
                }

                holder.deviceText.setText(typeName + scaleName);
            }

            // Tags are reset on each bind because recycled rows move between positions.
            holder.deleteIcon.setTag(position);
            holder.editIcon.setTag(position);
            holder.position = position;

        }

        return convertView;
    }
}
