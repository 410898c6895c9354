/*
 * Sends the large image URL stored as the tapped thumbnail's tag to the adapter's
 * ExpertDetailListener.
 */
package com.yolanda.cs10.airhealth.adapter;

import android.view.View;

class ImageClickListener implements View.OnClickListener {

    final ExpertDetailAdapter owner;

    ImageClickListener(ExpertDetailAdapter expertDetailAdapter) {
        owner = expertDetailAdapter;
    }

    @Override
    public void onClick(View v) {
        String url = (String) v.getTag();
        owner.listener.onClickImage(url);
    }
}
