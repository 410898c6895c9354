/*
 * Binds each PhotoDir in the folder grid of the directory popup to one list item. The item shows
 * the folder name, its cover image and its image count. The base adapter calls bindItem for each
 * row it shows.
 */
package com.velratec.select.photo;

import android.content.Context;

import com.velratec.select.photo.base.BaseListAdapter;
import com.velratec.select.photo.base.ViewHolder;
import com.velratec.select.photo.model.PhotoDir;

import java.util.List;

class DirAdapter extends BaseListAdapter<PhotoDir> {
    final DirPopupWindow dirPopup;

    DirAdapter(DirPopupWindow dirPopup, Context context, List list, int i) {
        super(context, list, i);
        this.dirPopup = dirPopup;
    }

    @Override
    public void bindEmptyView(ViewHolder holder) {
    }

    @Override
    public void bindItem(ViewHolder holder, PhotoDir dir) {
        // Name, cover and count all come from the PhotoDir fields that ScanImagesTask fills in.
        // For example, a count of 12 is shown as "12张".
        holder.setText(IdRes.id_dir_item_name, dir.getName());
        holder.setImage(IdRes.id_dir_item_image, dir.getCover());
        holder.setText(IdRes.id_dir_item_count, dir.getCount() + "张");
    }
}
