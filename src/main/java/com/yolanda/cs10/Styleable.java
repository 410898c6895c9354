/*
 * Holds static attribute tables for views: each int[] lists attribute ids for one view, and the
 * int constants sharing its prefix give positions within that array. A lookup pairs the two, so
 * the value for a name is found at array index Name_attr rather than by searching the ids. Both
 * halves must change together; adding or reordering an id without moving its index constants makes
 * reads land on a different attribute.
 */
package com.yolanda.cs10;

/**
 * <p>
 * 控件要引用的属性即在此
 */
public final class Styleable {

    /**
     * Three ids; ArcLayout_childSize 0, fromDegrees 1 and toDegrees 2 pick them in declaration
     * order, so ArcLayout[1] is the fromDegrees id.
     */
    public static final int[] ArcLayout = {0x7f010000, 0x7f010001, 0x7f010003};
    public static final int ArcLayout_childSize = 0;
    public static final int ArcLayout_fromDegrees = 1;
    public static final int ArcLayout_toDegrees = 2;
    /**
     * Holds the same three ids, at the same indices, as ArcLayout.
     */
    public static final int[] ArcMenu = {0x7f010000, 0x7f010001, 0x7f010003};
    public static final int ArcMenu_childSize = 0;
    public static final int ArcMenu_fromDegrees = 1;
    public static final int ArcMenu_toDegrees = 2;
    public static final int[] AutofitTextView = {0x7f010004, 0x7f010005, 0x7f010006};
    public static final int AutofitTextView_minTextSize = 0;
    public static final int AutofitTextView_precision = 1;
    public static final int AutofitTextView_sizeToFit = 2;
    public static final int[] CircleAirHealthView = {0x7f010007, 0x7f010008};
    /**
     * Index constants need not follow the order they are written in: text is 0 and drawable is 1,
     * so the drawable id is CircleAirHealthView[1], the second entry.
     */
    public static final int CircleAirHealthView_drawable = 1;
    public static final int CircleAirHealthView_text = 0;
    public static final int[] CircleImageView = {0x7f010009, 0x7f01000a};
    public static final int CircleImageView_border_color = 1;
    public static final int CircleImageView_border_width = 0;
    public static final int[] CircleProgress = {0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f};
    /**
     * Indices 0 to 4 map progress_color, progress_size, border_width, indeterminate and max to the
     * five ids left to right; the constants are listed alphabetically, not by index.
     */
    public static final int CircleProgress_circular_progress_border_width = 2;
    public static final int CircleProgress_circular_progress_indeterminate = 3;
    public static final int CircleProgress_circular_progress_max = 4;
    public static final int CircleProgress_progress_color = 0;
    public static final int CircleProgress_progress_size = 1;
    public static final int[] EditText = {0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013};
    public static final int EditText_GroupLenth = 1;
    public static final int EditText_Separator = 2;
    /**
     * Index order is Totalenght 0, GroupLenth 1, Separator 2 and placeholder 3, matching the four
     * ids left to right.
     */
    public static final int EditText_Totalenght = 0;
    public static final int EditText_placeholder = 3;
    public static final int[] Emojicon = {0x7f010014, 0x7f010015, 0x7f010016, 0x7f010017};
    public static final int Emojicon_emojiconSize = 0;
    public static final int Emojicon_emojiconTextLength = 2;
    public static final int Emojicon_emojiconTextStart = 1;
    public static final int Emojicon_emojiconUseSystemDefault = 3;
    public static final int[] EvaluationRatBar = {0x7f010018, 0x7f010019, 0x7f01001a};
    public static final int EvaluationRatBar_bg = 0;
    public static final int EvaluationRatBar_drawcolor = 1;
    public static final int EvaluationRatBar_move = 2;
    /**
     * Single-entry table, so its only index constant, GifView_auto_play, is 0.
     */
    public static final int[] GifView = {0x7f01001b};
    public static final int GifView_auto_play = 0;
    public static final int[] NumberPicker = {0x7f01001c, 0x7f01001d, 0x7f01001e, 0x7f01001f, 0x7f010020, 0x7f010021,
            0x7f010022, 0x7f010023, 0x7f010024, 0x7f010025, 0x7f010026};
    /**
     * Eleven ids, indexed 0 (solidColor) through 10 (divider); each index from 0 to 10 appears
     * exactly once among these constants.
     */
    public static final int NumberPicker_divider = 10;
    public static final int NumberPicker_internalLayout = 8;
    public static final int NumberPicker_internalMaxHeight = 5;
    public static final int NumberPicker_internalMaxWidth = 7;
    public static final int NumberPicker_internalMinHeight = 4;
    public static final int NumberPicker_internalMinWidth = 6;
    public static final int NumberPicker_selectionDivider = 1;
    public static final int NumberPicker_selectionDividerHeight = 2;
    public static final int NumberPicker_selectionDividersDistance = 3;
    public static final int NumberPicker_solidColor = 0;
    public static final int NumberPicker_virtualButtonPressedDrawable = 9;
    public static final int[] ProgressWheel = {0x7f010027, 0x7f010028, 0x7f010029, 0x7f01002a, 0x7f01002b, 0x7f01002c,
            0x7f01002d, 0x7f01002e, 0x7f01002f, 0x7f010030};
    /**
     * Ten ids indexed 0 to 9, with progressIndeterminate first at 0 and linearProgress last at 9.
     */
    public static final int ProgressWheel_matProg_barColor = 1;
    public static final int ProgressWheel_matProg_barSpinCycleTime = 5;
    public static final int ProgressWheel_matProg_barWidth = 8;
    public static final int ProgressWheel_matProg_circleRadius = 6;
    public static final int ProgressWheel_matProg_fillRadius = 7;
    public static final int ProgressWheel_matProg_linearProgress = 9;
    public static final int ProgressWheel_matProg_progressIndeterminate = 0;
    public static final int ProgressWheel_matProg_rimColor = 2;
    public static final int ProgressWheel_matProg_rimWidth = 3;
    public static final int ProgressWheel_matProg_spinSpeed = 4;
    public static final int[] RayLayout = {0x7f010031};
    public static final int RayLayout_leftHolderWidth = 0;
    public static final int[] ShakeCircleView = {0x7f010032, 0x7f010033};
    public static final int ShakeCircleView_sc_height = 1;
    public static final int ShakeCircleView_sc_width = 0;
    public static final int[] ShakeKickedView = {0x7f010034, 0x7f010035};
    public static final int ShakeKickedView_content = 1;
    public static final int ShakeKickedView_resId = 0;
    public static final int[] TimeAxis = {0x7f010036};
    public static final int TimeAxis_line_pos = 0;

}
