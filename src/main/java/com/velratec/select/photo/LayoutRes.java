/*
 * Layout resource IDs that are inflated for the activity, the grid cells and the directory popup.
 */
package com.velratec.select.photo;

public final class LayoutRes {

    public static final int action_bar=0x7f030000;

    public static final int activity_main=0x7f030008;

    public static final int grid_item=0x7f0300c0;

    public static final int list_dir=0x7f0300c8;

    public static final int list_dir_item=0x7f0300c9;

    public static final int main=0x7f0300cc;
}
