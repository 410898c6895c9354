/*
 * A node in a two-level history list: either a date header built from a long date string or a
 * measurement, with an optional list of child points. Headers get a short date text and a position
 * of half the circle spacing, and measurement nodes keep only their data. deletePoint removes a
 * point from this node and returns the point to show next, or null when the node has emptied.
 */
package com.yolanda.cs10.service.view;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.model.MeasuredData;

import java.util.List;

public class HistoryPoint {
    private List<HistoryPoint> childs;
    private MeasuredData data;
    private String dateLongText, dateText;
    private float pos;

    public HistoryPoint() {
        super();
    }

    public HistoryPoint(MeasuredData data) {
        super();
        this.data = data;
    }

    public HistoryPoint(String dateLongText) {
        super();
        this.dateLongText = dateLongText;
        // Drops the first five characters and turns each hyphen into a dot; a string shorter than
        // five characters throws.
        dateText = dateLongText.substring(5);
        dateText = dateText.replace("-", ".");
        // Header points start at half the spacing between history circles.
        pos = BaseApp.getInstance().getResources()
                .getDimension(R.dimen.history_circle_space) / 2;
    }

    public HistoryPoint deletePoint(HistoryPoint point) {
        HistoryPoint curPoint = this;
        // Deleting the node itself moves its first child's data up into this node and removes that
        // child; with no children left, the result is null.
        if (point == this) {
            if (childs != null && childs.size() > 0) {
                HistoryPoint historyPoint = childs.remove(0);
                this.data = historyPoint.getData();
            } else {
                curPoint = null;
            }
        } else {
            // This path needs childs to be non-null; a point that is not found gives -1, so
            // nothing is removed.
            int index = childs.indexOf(point);
            if (index >= 0 && index < childs.size())
                childs.remove(index);
            // After a removal, the same index holds the next child; for example, deleting b from
            // [a, b, c] returns c, while deleting c returns b through the fallback below. If no
            // children are left, this node is returned.
            if (index >= 0 && index < childs.size())
                curPoint = childs.get(index);
            else if (childs.size() != 0)
                curPoint = childs.get(childs.size() - 1);
        }
        return curPoint;
    }

    public List<HistoryPoint> getChilds() {
        return childs;
    }

    public MeasuredData getData() {
        return data;
    }

    public String getDateLongText() {
        return dateLongText;
    }

    public String getDateText() {
        return dateText;
    }

    public float getPos() {
        return pos;
    }

    public void setChilds(List<HistoryPoint> childs) {
        this.childs = childs;
    }

    public void setData(MeasuredData data) {
        this.data = data;
    }

    public void setDateLongText(String dateLongText) {
        this.dateLongText = dateLongText;
    }

    public void setDateText(String dateText) {
        this.dateText = dateText;
    }

    public void setPos(float pos) {
        this.pos = pos;
    }
}
