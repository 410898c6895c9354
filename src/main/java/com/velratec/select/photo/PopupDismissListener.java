/*
 * Called when the folder popup closes. It reads the activity window's attributes and writes them
 * back without changing them.
 */
package com.velratec.select.photo;

class PopupDismissListener implements android.widget.PopupWindow.OnDismissListener {
    final SelectPhotoActivity activity;

    PopupDismissListener(SelectPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        // The same object returned by getAttributes is passed back to setAttributes.
        android.view.WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        activity.getWindow().setAttributes(layoutParams);
    }
}
