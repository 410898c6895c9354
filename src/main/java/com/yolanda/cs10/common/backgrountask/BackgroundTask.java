/*
 * Base for tasks held by BackgroundTaskService: the service creates one by reflection, calls add
 * with the user id, and returns the same instance to every page that asks. A subclass sends its
 * request from load and must end it with finish or fail; the status and the optional listener
 * follow those calls. The callback field is left for subclasses to invoke, and cancel or stop
 * detach both receivers while the task keeps running.
 */
package com.yolanda.cs10.common.backgrountask;

import com.yolanda.cs10.base.BaseTask;
import com.yolanda.cs10.common.SimpleCallback;

/**
 * 后台任务：每个用户每种任务只有一个，由 BackgroundTaskService 保存，页面离开后仍继续。
 * 页面通过 callback 或 listener 得到结果。
 */
public abstract class BackgroundTask extends BaseTask {

    /**
     * 任务所属的用户
     */
    public long userId;

    protected TaskStatus status = TaskStatus.NOT_ADD;

    /**
     * 结果回调：成功 onSuccess，失败 onFailure
     */
    public SimpleCallback callback;

    /**
     * Optional; each status change here checks for null before notifying it.
     */
    private BaseTaskListener listener;

    /**
     * 加入服务时调用，userId 已设置
     */
    protected void init() {
    }

    /**
     * 根据已保存的数据更新状态，加入服务时调用
     */
    protected void updateStatus() {
    }

    /**
     * 加入服务：设置用户，初始化并更新状态；没有完成的任务为 ADDED
     */
    final void add(long userId) {
        this.userId = userId;
        init();
        updateStatus();
        // updateStatus may already have set a status from saved data; only a task it left at
        // NOT_ADD becomes ADDED.
        if (status == TaskStatus.NOT_ADD) {
            status = TaskStatus.ADDED;
        }
    }

    /**
     * 开始加载，子类在此发出请求
     */
    public void load() {
        // The status is set before the listener hears onPreRun and onRun, so listeners see ASKING.
        status = TaskStatus.ASKING;
        if (listener != null) {
            listener.onPreRun();
            listener.onRun();
        }
    }

    /**
     * 执行任务
     */
    public void execute() {
        load();
    }

    public void start() {
        execute();
    }

    /**
     * 页面不再接收结果，任务本身继续
     */
    public void stop() {
        cancel();
    }

    public void cancel() {
        // Status is left as it is, so a load in progress still ends through finish or fail, with
        // nobody notified.
        callback = null;
        listener = null;
    }

    /**
     * 加载完成
     */
    public void finish() {
        status = TaskStatus.FINISH;
        if (listener != null) {
            listener.onFinished();
        }
    }

    /**
     * 加载失败，下次可以重新加载
     */
    public void fail() {
        // Both finish and fail notify through onFinished; a listener must read getStatus to tell
        // them apart.
        status = TaskStatus.FAILURE;
        if (listener != null) {
            listener.onFinished();
        }
    }

    public TaskStatus getStatus() {
        return status;
    }

    public void setCallback(SimpleCallback callback) {
        this.callback = callback;
    }

    public void setListener(BaseTaskListener listener) {
        this.listener = listener;
    }
}
