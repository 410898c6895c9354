/*
 * Click handler for the prompt about a bound device seen by the scan; it delegates to the
 * fragment's onRightClick.
 */
package com.yolanda.cs10.measure;

import android.view.View;

class SelectBoundDeviceListener implements View.OnClickListener {
    final MeasureBaseFragment fragment;

    SelectBoundDeviceListener(MeasureBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onRightClick();
    }
}
