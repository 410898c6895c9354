/*
 * Drawable resource IDs used for the grid placeholder and the selection markers.
 */
package com.velratec.select.photo;

public final class DrawableRes {

    public static final int albums_icon_bg=0x7f02006f;

    public static final int dir_choose=0x7f020130;

    public static final int pic_dir=0x7f020546;

    public static final int picture_unselected=0x7f020549;

    public static final int pictures_no=0x7f02054a;

    public static final int pictures_selected=0x7f02054b;
}
