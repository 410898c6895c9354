/*
 * Caches one chat row's child views; createItemView fills only those its layout has.
 */
package com.yolanda.cs10.airhealth.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ChatViewHolder  {
	TextView timeText;
	ImageView headIcon;
	TextView contentText;
	ImageView contentImage;
	ImageView statusIcon;
	TextView lengthText;
	View contentBg;
}
