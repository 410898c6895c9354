/*
 * Caches the title, status and time views of one question row.
 */
package com.yolanda.cs10.airhealth.adapter;

import android.widget.TextView;

/** 视图持有者 */
class QuestionViewHolder {
    TextView questionView;
    TextView statusView;
    TextView timeView;
}
