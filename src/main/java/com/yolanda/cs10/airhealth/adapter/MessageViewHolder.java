/*
 * Caches the name, time and content text views of a message row for reuse.
 */
package com.yolanda.cs10.airhealth.adapter;

import android.widget.TextView;

class MessageViewHolder {
	TextView nameView;
	TextView timeView;
	TextView messageView;
}
