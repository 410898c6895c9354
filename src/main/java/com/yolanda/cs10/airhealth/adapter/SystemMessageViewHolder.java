/*
 * Holds the child views of one system message row plus the message bound to it.
 */
package com.yolanda.cs10.airhealth.adapter;

import android.widget.TextView;

import com.yolanda.cs10.model.SystemMsg;

class SystemMessageViewHolder {
    TextView nameTv;
    TextView systemMessageTv;
    TextView timeTv;
    SystemMsg message;
}
