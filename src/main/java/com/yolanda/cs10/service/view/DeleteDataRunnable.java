/*
 * Wraps a call to the view's deleteData so it can be posted or scheduled as a Runnable.
 */
package com.yolanda.cs10.service.view;

class DeleteDataRunnable implements Runnable {
    final HistoryTimeAxisView view;

    DeleteDataRunnable(HistoryTimeAxisView historyTimeAxisView) {
        view = historyTimeAxisView;
    }

    @Override
    public void run() {
        view.deleteData();
    }
}
