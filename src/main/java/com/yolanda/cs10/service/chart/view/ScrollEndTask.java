/*
 * Posted to the main thread when a ChartScrollTask finishes: it runs the end action, then sets the
 * container's nowOffset to 0 and clears inAnim.
 */
package com.yolanda.cs10.service.chart.view;

/**
 * 结束滚动操作
 */
class ScrollEndTask implements Runnable {

    final ChartScrollTask scrollTask;

    ScrollEndTask(final ChartScrollTask scrollTask) {
        super();
        this.scrollTask = scrollTask;
    }

    @Override
    public void run() {
        scrollTask.endAction.run();
        scrollTask.view.nowOffset = 0;
        scrollTask.view.inAnim = false;
    }

}
