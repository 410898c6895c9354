/*
 * Moves a ChartContainerView's nowOffset toward toOffset in steps of move_step, posting a
 * MoveFrameTask to the main thread after each step and sleeping 3 ms between steps. When an end
 * action was given, a ScrollEndTask is posted after the last step.
 */
package com.yolanda.cs10.service.chart.view;

import android.os.SystemClock;

import com.yolanda.cs10.util.ThreadUtils;

/**
 * 滚动任务
 */
class ChartScrollTask implements Runnable {

    final ChartContainerView view;
    final Runnable endAction;

    ChartScrollTask(ChartContainerView view, Runnable endAction) {
        super();
        this.view = view;
        this.endAction = endAction;
    }

    @Override
    public void run() {
        // 往左或往右
        int dir;
        if (view.nowOffset > view.toOffset) {
            dir = -1;
        } else {
            dir = 1;
        }
        // The loop stops once nowOffset reaches or passes toOffset, so the final value can pass
        // the target by less than one step.
        while (!((dir == -1 && view.nowOffset <= view.toOffset) || (dir == 1 && view.nowOffset >= view.toOffset))) {
            view.nowOffset += (dir * ChartContainerView.move_step);
            ThreadUtils.runOnMainThread(new MoveFrameTask(this));
            SystemClock.sleep(3L);
        }
        // 滚动结束
        if (endAction != null) {
            ThreadUtils.runOnMainThread(new ScrollEndTask(this));
        }
    }
}
