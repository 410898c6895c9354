/*
 * Holds only the listener interface that BackgroundTask reports its load stages through.
 */
package com.yolanda.cs10.base;

/**
 * 后台任务的基础定义
 */
public class BaseTask {

    /**
     * 任务执行过程的监听：开始前、执行中、结束后
     */
    public interface BaseTaskListener {
        void onPreRun();

        void onRun();

        void onFinished();
    }
}
