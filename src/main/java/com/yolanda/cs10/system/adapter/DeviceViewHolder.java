/*
 * Cached child views of a device row; position is rewritten on each bind for SelectClickListener.
 */
package com.yolanda.cs10.system.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class DeviceViewHolder {
    TextView deviceText;
    TextView dateText;
    ImageView deleteIcon;
    ImageView editIcon;
    ImageView bindIcon;
    int position;
}
