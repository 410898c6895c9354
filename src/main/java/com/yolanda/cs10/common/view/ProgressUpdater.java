package com.yolanda.cs10.common.view;

/**
 * Sets a CustomDialog's progress bar and its text (e.g. "45%") on the main thread.
 */
class ProgressUpdater implements Runnable {
    final CustomDialog dialog;
    final int progress;

    ProgressUpdater(CustomDialog dialog, int progress) {
        this.dialog = dialog;
        this.progress = progress;
    }

    @Override
    public void run() {
        dialog.progressBar.setCurrentCount(progress);
        dialog.progressTv.setText(progress + "%");
    }
}
