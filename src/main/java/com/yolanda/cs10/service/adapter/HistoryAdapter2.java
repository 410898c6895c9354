/*
 * Drives a ListView of HistoryPoint rows, each drawn by a HistoryTimeAxisView, and keeps one row
 * expanded as the selection. Circle taps from the row views arrive in onCircleListener, which
 * moves the selection and reports the chosen record's data to the HistoryListener. Scroll events
 * report the top row's year, and ask for more rows when the last row is on screen as scrolling
 * stops. Deleting runs from requestDelete to the server call with DeleteCallback, then to
 * onDeletePoint, which updates the point tree or the list and tells the listener what is now
 * selected.
 */
package com.yolanda.cs10.service.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.measure.MeasureHelper;
import com.yolanda.cs10.model.MeasuredData;
import com.yolanda.cs10.service.view.HistoryPoint;
import com.yolanda.cs10.service.view.HistoryTimeAxisView;
import com.yolanda.cs10.service.view.HistoryTimeAxisView.OnCircleClickListener;

import java.util.List;

/**
 * 
 * 两层历史记录的Adapter
 * 
 */
public class HistoryAdapter2 extends BaseAdapter implements AbsListView.OnScrollListener, OnCircleClickListener {

    /**
     * Index of the last row on screen, set by onScroll and compared with the final index when
     * scrolling stops.
     */
    private int lastVisible;
    private long timestamp;
    /**
     * deletingPoint is the point sent to the server; parentPoint is the row's top-level point at
     * request time and may be the same object.
     */
    HistoryPoint selectedPoint, deletingPoint, parentPoint;
    int selectedIndex, previousIndex, deleteIndex;
    ActivityHost activity;
    private String currentYear;
    List<HistoryPoint> points;
    HistoryListener listener;
    ListView listView;
    HistoryTimeAxisView selectedView, previousView;

    /**
     * Needs a non-empty list whose first point's long date text starts with a four-character year;
     * the first row starts selected.
     */
    public HistoryAdapter2(long time, ActivityHost activity, ListView listView, List<HistoryPoint> points) {
        this.points = points;
        this.listView = listView;
        listView.setOnScrollListener(this);
        this.activity = activity;
        this.timestamp = time;
        selectedIndex = 0;
        previousIndex = 0;
        selectedPoint = points.get(selectedIndex);
        currentYear = selectedPoint.getDateLongText().substring(0, 4);
    }

    public void extendSelected() {
        selectedView.setExtended(true);
        selectedView.extend();
    }

    /**
     * Collapses previousView only when it is a different view from selectedView, so callers set
     * both views first, as onCircleListener does. With anim set, the list is redrawn 500 ms later
     * and scrolled back to the selection if its row's top has moved above the list.
     */
    public void selectPosition(int position, boolean anim) {
        previousIndex = selectedIndex;
        selectedIndex = position;
        selectedPoint = points.get(selectedIndex);
        final boolean isBackForward = previousView != null && previousView != selectedView;
        if (isBackForward) {
            previousView.setExtended(false);
        }
        selectedView.extend();
        listener.onDataChange(selectedPoint.getData());
        if (anim) {
            refreshAfterDelay();
        }
    }

    public void setListener(HistoryListener listener) {
        this.listener = listener;
        // Sends the year at once so the header is right before any scroll; selectPosition and
        // onScrollStateChanged call the listener directly, so it has to be set before they run.
        listener.onYearChanged(currentYear);
    }

    public void requestDelete() {
        // Keeps the row's top-level point, its index and the selected point, which may be a child
        // inside that row, so onDeletePoint works on these after the server answers.
        parentPoint = points.get(selectedIndex);
        deleteIndex = selectedIndex;
        deletingPoint = selectedPoint;
        MeasureHelper.deleteHistory(activity, selectedPoint.getData().getServerId(), new DeleteCallback(this));
    }

    public void refreshAfterDelay() {
        new Thread(new RefreshTask(this)).start();
    }

    @Override
    public int getCount() {
        return points.size();
    }

    @Override
    public HistoryPoint getDeletingPoint() {
        return deletingPoint;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public HistoryPoint getSelectedPoint() {
        return selectedPoint;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row view is reused; only new views are registered for circle taps.
        HistoryTimeAxisView axisView = convertView == null ? null : (HistoryTimeAxisView) convertView;
        if (axisView == null) {
            axisView = new HistoryTimeAxisView(timestamp, activity.getBaseActivity());
            axisView.setOnCircleClickListener(this);
        }
        HistoryPoint node = points.get(position);
        axisView.setPoint(node);
        axisView.setPosition(position);
        if (selectedIndex == position) {
            selectedView = axisView;
            extendSelected();
        } else {
            // A recycled view that was the selected one but now shows another row is collapsed, so
            // the expansion does not travel with the recycled view.
            if (axisView == selectedView) selectedView.setExtended(false);
        }
        return axisView;
    }

    @Override
    public void onCircleListener(HistoryTimeAxisView view, HistoryPoint point) {
        // A tap on another row moves the selection with animation; a tap on another point in the
        // selected row only switches selectedPoint and redraws that row; tapping the selected
        // point again does nothing.
        if (view.getPosition() != selectedIndex) {
            previousView = selectedView;
            selectedView = view;
            selectPosition(view.getPosition(), true);
        } else if (selectedPoint != point) {
            selectedPoint = point;
            listener.onDataChange(selectedPoint.getData());
            view.invalidate();
        }
    }

    @Override
    public HistoryPoint onDeletePoint() {
        HistoryPoint newPoint = parentPoint.deletePoint(deletingPoint);
        // A null result removes the whole row: with three rows and deleteIndex 2 the list shrinks
        // to two and the selection clamps to index 1; an emptied list gives index -1 and no
        // selected point.
        if (newPoint == null) {
            selectedIndex = deleteIndex;
            points.remove(deleteIndex);
            if (selectedIndex >= points.size()) selectedIndex = points.size() - 1;
            if (selectedIndex >= 0) {
                selectedPoint = points.get(selectedIndex);
                if (selectedPoint.getData() == null) {
                    MeasureHelper.fillHistory(timestamp, selectedPoint);
                }
            } else {
                selectedPoint = null;
            }
            notifyDataSetChanged();
        } else {
            selectedPoint = newPoint;
        }
        // The third listener argument holds the replacement's data only when the top-level point
        // itself was deleted and deletePoint returned a replacement.
        MeasuredData pideData = (parentPoint != deletingPoint) || newPoint == null ? null : newPoint.getData();
        listener.onDeleteSuccess(selectedPoint != null ? selectedPoint.getData() : null, parentPoint == deletingPoint, pideData);
        return newPoint;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 更新年份
        if (firstVisibleItem < points.size()) {
            HistoryPoint point = points.get(firstVisibleItem);
            // The year is the first four characters of the top row's long date text and is
            // reported only when it changes.
            String _year = point.getDateLongText().substring(0, 4);
            if (!_year.equals(currentYear)) {
                currentYear = _year;
                if (listener != null) listener.onYearChanged(currentYear);
            }
        }
        // For example, first visible 5 and 4 visible rows give lastVisible 8.
        lastVisible = firstVisibleItem + visibleItemCount - 1;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // With 9 points, more data is requested only when scrolling stops with lastVisible 8.
            if (lastVisible == points.size() - 1) {
                // 加载更多
                listener.onMoreData();
            }
        }
    }

}
