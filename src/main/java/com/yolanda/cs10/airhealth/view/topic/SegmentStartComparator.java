/*
 * Orders TextSegments by ascending start offset, with equal starts comparing as 0. compare casts
 * both arguments, so only TextSegment instances are accepted.
 */
package com.yolanda.cs10.airhealth.view.topic;

import com.yolanda.cs10.common.view.XRTextView;

import java.util.Comparator;

/**
 * 比较大小的开头
 */
class SegmentStartComparator implements Comparator {

    final XRTextView contentView;

    SegmentStartComparator(XRTextView contentView) {
        this.contentView = contentView;
    }

    public int compareStarts(TextSegment a, TextSegment b) {
        return a.start - b.start;
    }

    @Override
    public int compare(Object o, Object o1) {
        return compareStarts((TextSegment) o, (TextSegment) o1);
    }
}
