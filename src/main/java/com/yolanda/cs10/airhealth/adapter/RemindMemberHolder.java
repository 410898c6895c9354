/*
 * Caches the avatar and name views of one RemindMemberAdapter row.
 */
package com.yolanda.cs10.airhealth.adapter;

import android.widget.TextView;

import com.yolanda.cs10.common.view.CircleImageView;

class RemindMemberHolder {
    CircleImageView avatarView;
    TextView nameView;
}
