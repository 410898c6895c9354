/*
 * Whenever a notice row reports a slide, a different row recorded as open is shrunk first. The
 * adapter's openedItem and openedPosition are then updated from the status.
 */
package com.yolanda.cs10.airhealth.adapter;

import android.view.View;

import com.yolanda.cs10.airhealth.view.SwipeItemView;

class SystemNoticeSlideListener implements SwipeItemView.OnSlideListener {
    final SystemNoticeAdapter adapter;

    SystemNoticeSlideListener(SystemNoticeAdapter adapter) {
        this.adapter = adapter;
    }

    public void onSlide(View view, int status) {
        if (adapter.openedItem != null && adapter.openedItem != view) {
            adapter.openedItem.shrink();
        }

        SystemNoticeViewHolder viewHolder = (SystemNoticeViewHolder) view.getTag();
        // Status 2 records this row as open. Status 0 clears openedPosition only when it still
        // names this row.
        if (status == 2) {
            adapter.openedItem = (SwipeItemView) view;
            adapter.openedPosition = viewHolder.position;
        }
        if (status == 0 && adapter.openedPosition == viewHolder.position) {
            adapter.openedPosition = -1;
        }
    }
}
