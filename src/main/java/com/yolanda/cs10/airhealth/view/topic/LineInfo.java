/*
 * Holds one laid-out line for an XRTextView: its height plus parallel lists, where widths at index
 * i belongs to items at index i.
 */
package com.yolanda.cs10.airhealth.view.topic;

import com.yolanda.cs10.common.view.XRTextView;

import java.util.ArrayList;

/**
 * 行
 */
class LineInfo {

    public int height;

    public ArrayList<Object> items;
    public ArrayList<Integer> widths;

    final XRTextView contentView;

    LineInfo(XRTextView contentView) {
        this.contentView = contentView;
        this.items = new ArrayList<Object>();
        this.widths = new ArrayList<Integer>();
    }

    /**
     * Builds debug text from the height, then each item joined to its width with no separator
     * between items, so widths must be at least as long as items.
     */
    @Override
    public String toString() {
        StringBuilder line = new StringBuilder("height:" + height + "   ");
        for (int i = 0; i < items.size(); i++) {
            line.append(items.get(i) + ":" + String.valueOf(widths.get(i)));
        }
        return line.toString();
    }

}
