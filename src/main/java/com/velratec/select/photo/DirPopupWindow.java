/*
 * Popup window that shows the scanned photo folders in a grid. The inflated view and the folder
 * list go to BasePopup. initViews attaches a DirAdapter to the grid, and bindListeners sends taps
 * through DirItemClickListener to the PhotoDirListener given by setDirSelectListener.
 */
package com.velratec.select.photo;

import android.view.View;
import android.widget.GridView;

import com.velratec.select.photo.base.BasePopup;
import com.velratec.select.photo.model.PhotoDir;

import java.util.List;

public class DirPopupWindow extends BasePopup<PhotoDir> {

    private GridView dirGrid;
    PhotoDirListener dirSelectListener;

    public DirPopupWindow(int width,int height,List<PhotoDir> photoDirs,View view){
        super(view,width,height, true,photoDirs);
    }

    @Override
    public void initViews() {
        // The grid has to come from the inflated popup view here, before bindListeners runs,
        // because bindListeners reads dirGrid.
        dirGrid=(GridView)findView(IdRes.id_list_dir);
        dirGrid.setAdapter(new DirAdapter(this,context,
                DirPopupWindow. this.dirs, LayoutRes.list_dir_item));

    }
    /**
     * If no listener is set, taps on folders do nothing, because DirItemClickListener checks for
     * null.
     */
    public void setDirSelectListener(PhotoDirListener dirSelectListener) {
        this.dirSelectListener=dirSelectListener;
    }
    @Override
    protected void onBindData(Object... objects) {
    }

    @Override
    public void bindListeners() {

        dirGrid.setOnItemClickListener(new DirItemClickListener(this));
    }

    @Override
    public void onRefresh() {

    }
}
