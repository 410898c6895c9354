/*
 * Caches the views of one reply row; they are filled once when the row is inflated and kept as its
 * tag.
 */
package com.yolanda.cs10.airhealth.adapter;

import android.view.View;
import android.widget.TextView;

import com.yolanda.cs10.common.view.XRTextView;

class ReplyViewHolder {

    View container;

    TextView nameView;
    TextView timeView;
    XRTextView contentView;
    XRTextView subRepliesView;
    TextView showMoreText;
    View showMoreLayout;
}
