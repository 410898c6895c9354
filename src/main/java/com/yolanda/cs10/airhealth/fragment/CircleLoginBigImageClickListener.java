/*
 * Opens a full-size image page for a tapped image view.
 */
package com.yolanda.cs10.airhealth.fragment;

import android.view.View;

class CircleLoginBigImageClickListener implements android.view.View.OnClickListener {
    final CircleMainLoginFragment fragment;

    CircleLoginBigImageClickListener(CircleMainLoginFragment circleMainLoginFragment) {
        super();
        fragment = circleMainLoginFragment;
    }

    @Override
    public void onClick(View view) {
        // The clicked view's tag must hold the remote image URL as a String. Any other tag type
        // fails the cast.
        String tag = (String) view.getTag();
        fragment.turnTo((new ShowBigImageFragment()).setRemoteUrl(tag));
    }
}
