/*
 * Callbacks from the expert detail screen for a follow-button tap and for a gallery image tap.
 */
package com.yolanda.cs10.airhealth.adapter;

import android.widget.Button;

public interface ExpertDetailListener {
    public void onClickAttention(Button attentionButton);
    public void onClickImage(String url);
}
