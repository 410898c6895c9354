/*
 * Holds a piece of text for an XRTextView, with its start and end offsets and an arbitrary source
 * object.
 */
package com.yolanda.cs10.airhealth.view.topic;

import com.yolanda.cs10.common.view.XRTextView;

/**
 * 文本片段对象
 */
class TextSegment {
    public int start;
    public int end;
    public CharSequence text;
    public Object source;

    final XRTextView contentView;

    TextSegment(XRTextView contentView) {
        this.contentView = contentView;
    }

}
