/*
 * Cached views of the header row, stored on the row under the layout-id tag so recycled headers
 * skip findViewById.
 */
package com.yolanda.cs10.airhealth.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.yolanda.cs10.common.view.CircleImageView;

public class TitleViewHolder {
    ImageView circleBgView;
    CircleImageView circleHeadView;
    android.widget.TextView circleNameView;
    TextView replyNumberView;
    TextView userNumberView;
    ImageView publishView;
}
