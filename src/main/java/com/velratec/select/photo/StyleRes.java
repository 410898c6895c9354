/*
 * Style resource IDs. anim_popup_dir is used as the animation style when the folder popup opens.
 */
package com.velratec.select.photo;

public final class StyleRes {

    public static final int AppBaseTheme=0x7f070000;

    public static final int AppTheme=0x7f070001;

    public static final int anim_popup_dir=0x7f07001b;
}
