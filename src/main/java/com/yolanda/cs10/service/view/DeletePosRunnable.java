/*
 * Runnable that, when run, passes the negated stored offset to the view's initDeletePos and then
 * asks that view for a new layout pass.
 */
package com.yolanda.cs10.service.view;

class DeletePosRunnable implements Runnable {
    final HistoryTimeAxisView view;
    final float offset;

    DeletePosRunnable(HistoryTimeAxisView historyTimeAxisView, float f) {
        view = historyTimeAxisView;
        offset = f;
    }

    @Override
    public void run() {
        view.initDeletePos(-offset);
        view.requestLayout();
    }
}
