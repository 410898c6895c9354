/*
 * Takes a height from the picker, records it on the activity's shared user, shows it as a label
 * and hides the picker.
 */
package com.yolanda.cs10.user.activity;

import android.view.View;

import com.yolanda.cs10.user.view.HeightPicker.HeightListener;

class HeightPickListener implements HeightListener {
    final RegisterBindQQActivity activity;

    HeightPickListener(RegisterBindQQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHeight(int value) {
        // The user keeps the plain number, and the label adds a cm suffix, so 170 is shown as
        // 170cm.
        activity.user.setHeight(value);
        activity.height.setText(value + "cm");
        activity.heightPicker.setVisibility(View.GONE);
    }
}
