/*
 * Runnable that dismisses the report fragment's dialog when run, and does nothing if that dialog
 * field is null.
 */
package com.yolanda.cs10.service.fragment;

class DismissReportDialogRunnable implements Runnable {
    final ReportFragment fragment;

    DismissReportDialogRunnable(ReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.dialog != null) {
            fragment.dialog.dismiss();
        }
    }
}
