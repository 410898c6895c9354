/*
 * When the expert list's popup window is dismissed, calls setCaptionRightImage(true) on the
 * fragment.
 */
package com.yolanda.cs10.airhealth.fragment;

import android.widget.PopupWindow;

class ExpertListDismissListener implements PopupWindow.OnDismissListener {
    final ExpertListFragment owner;

    ExpertListDismissListener(ExpertListFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onDismiss() {
        owner.setCaptionRightImage(true);
    }
}
