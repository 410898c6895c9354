/*
 * Main-thread step posted by ChartScrollTask: it calls the container's no-argument move, then
 * invalidates so the frame is redrawn.
 */
package com.yolanda.cs10.service.chart.view;

/**
 * 移动每一个小帧
 */
class MoveFrameTask implements Runnable {

    final ChartScrollTask scrollTask;

    MoveFrameTask(ChartScrollTask scrollTask) {
        super();
        this.scrollTask = scrollTask;
    }

    @Override
    public void run() {
        scrollTask.view.move();
        scrollTask.view.invalidate();
    }

}
