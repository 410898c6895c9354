package com.yolanda.cs10.airhealth.fragment;

import android.view.View;

/**
 * Opens the large image of a tapped circle thumbnail; the thumbnail's tag holds its URL.
 */
class ThumbClickListener implements View.OnClickListener {
    final CircleMasterData fragment;

    ThumbClickListener(CircleMasterData fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        String tag = (String) view.getTag();
        fragment.turnTo(new ShowBigImageFragment().setRemoteUrl(tag));
    }
}
