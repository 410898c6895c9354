/*
 * View IDs for the main layout, the grid items and the directory popup. The activity, the adapters
 * and the click listeners look views up by these IDs.
 */
package com.velratec.select.photo;

public final class IdRes {

    public static final int confirmTv=0x7f0b0027;

    public static final int id_bottom_ly=0x7f0b0026;

    public static final int id_dir_item_count=0x7f0b037b;

    public static final int id_dir_item_image=0x7f0b037a;

    public static final int id_dir_item_name=0x7f0b037c;

    public static final int id_gridView=0x7f0b0025;

    public static final int id_item_image=0x7f0b0365;

    public static final int id_item_select=0x7f0b0366;

    public static final int id_list_dir=0x7f0b0379;

    /**
     * SelectPhotoActivity uses letBtn to open the folder popup and rightBtn to close the activity.
     */
    public static final int letBtn=0x7f0b0005;

    public static final int rightBtn=0x7f0b0007;

    public static final int titleTv=0x7f0b0006;
}
