/*
 * Hides one description on the time axis view by setting its flag at index to false and redrawing,
 * but only while the view still holds this same flag list.
 */
package com.yolanda.cs10.service.diary.view;

import java.util.List;

class ClearShowDescRunnable implements Runnable {
    final DiaryTimeAxisView timeAxisView;
    final List descs;
    final int index;

    ClearShowDescRunnable(DiaryTimeAxisView view, List list, int i) {
        timeAxisView = view;
        descs = list;
        index = i;
    }

    @Override
    public void run() {
        // 只在列表未被替换时隐藏对应描述
        if (descs == timeAxisView.showDescs) {
            // Runs only when the list identity check passed, so a list that has since been
            // replaced on the view is left untouched.
            timeAxisView.showDescs.set(index, false);
            timeAxisView.invalidate();
        }
    }
}
