/*
 * Sends a tap on the folder grid to the popup's directory-select listener, if one is set.
 */
package com.velratec.select.photo;

import android.view.View;
import android.widget.AdapterView;

class DirItemClickListener implements AdapterView.OnItemClickListener {
    final DirPopupWindow popup;

    DirItemClickListener(DirPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The tapped position indexes popup.dirs, the same list that DirAdapter was built from.
        if (popup.dirSelectListener != null)
            popup.dirSelectListener.onDirSelected(popup.dirs.get(i));
    }
}
