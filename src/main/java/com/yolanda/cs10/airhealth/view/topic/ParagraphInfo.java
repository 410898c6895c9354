package com.yolanda.cs10.airhealth.view.topic;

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
    /**
     * Null until assigned; the constructor does not create it.
     */
    ArrayList<LineInfo> lines;

    final ContentTextView contentView;

    ParagraphInfo(ContentTextView contentView) {
        this.contentView = contentView;
    }
}
