/*
 * Keeps a lazily filled map of BackgroundTask instances, one per task class and user id, and
 * returns it through its binder, so tasks outlive the pages that use them.
 */
package com.yolanda.cs10.common.backgrountask;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

/**
 * 后台任务服务，MainActivity 绑定它。每个用户每种任务保存一个实例。
 */
public class BackgroundTaskService extends Service {

    private final BackgroundTaskBinder binder = new BackgroundTaskBinder(this);

    private final Map<String, BackgroundTask> tasks = new HashMap<String, BackgroundTask>();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * 取得用户的任务，没有时新建并加入
     */
    public synchronized <T extends BackgroundTask> T getTask(long userId, Class<T> taskClass) {
        // The class name plus "@" plus the user id; the same task class for user 42 and user 43
        // gives two separate entries.
        String key = taskClass.getName() + "@" + userId;
        BackgroundTask task = tasks.get(key);
        if (task == null) {
            try {
                // Needs an accessible no-argument constructor; any creation failure is rethrown as
                // IllegalArgumentException naming the class.
                task = taskClass.newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException("无法创建任务: " + taskClass.getName(), e);
            }
            // add runs before the task is stored, so a caller never receives a task whose userId
            // is unset.
            task.add(userId);
            tasks.put(key, task);
        }
        return taskClass.cast(task);
    }
}
