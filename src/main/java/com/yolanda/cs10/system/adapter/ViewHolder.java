/*
 * Child views of one chat row, filled by ChatAdapter.createItemView and stored as the row's tag.
 */
package com.yolanda.cs10.system.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
	ImageView headIv;
	TextView timeTv;
	TextView contentTv;
	ImageView contentIv;
	TextView progressTv;
	View contentBg;
}
