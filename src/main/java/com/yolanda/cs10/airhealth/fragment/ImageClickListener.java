/*
 * Opens the full-size image page for a tapped image; the image view's tag must hold its remote URL
 * as a String.
 */
package com.yolanda.cs10.airhealth.fragment;

import android.view.View;

class ImageClickListener implements View.OnClickListener{

    final CircleDetailFragment owner;

    ImageClickListener(CircleDetailFragment fragment){
        this.owner=fragment;
    }

    @Override
    public void onClick(View v) {
        String url = (String) v.getTag();
        owner.turnTo(new ShowBigImageFragment().setRemoteUrl(url));

    }
}
