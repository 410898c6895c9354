/*
 * Plain holder for an XRTextView paragraph's measured size, line count, index, alignment and its
 * LineInfo lines; lines stays null until it is assigned.
 */
package com.yolanda.cs10.airhealth.view.topic;

import com.yolanda.cs10.common.view.XRTextView;

import java.util.ArrayList;

/**
 * 段落
 */
class ParagraphInfo {

    public float width;
    public float height;
    public int lineCount;

    public int index;
    public int alignment;
    ArrayList<LineInfo> lines;

    final XRTextView contentView;

    ParagraphInfo(XRTextView contentView) {
        this.contentView = contentView;
    }
}
