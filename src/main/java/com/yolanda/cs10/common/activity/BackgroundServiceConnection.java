/*
 * Receives the bind result for the main activity's background task service and stores the service
 * on the activity, clearing it again when the connection drops. On connect it runs the user
 * relation task for the logged-in user unless the stored user-list flag is already set.
 */
package com.yolanda.cs10.common.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.yolanda.cs10.common.CurrentUser;
import com.yolanda.cs10.common.backgrountask.BackgroundTaskBinder;
import com.yolanda.cs10.user.relation.UserRelationTask;
import com.yolanda.cs10.util.AppPreferences;

class BackgroundServiceConnection implements ServiceConnection {
    final MainActivity activity;

    BackgroundServiceConnection(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder binder) {
        // The cast assumes the binder is a BackgroundTaskBinder.
        activity.backgroundTaskService = ((BackgroundTaskBinder) binder).getService();
        // Until that flag becomes true, every new connection starts the relation task again.
        if (!AppPreferences.isUserListFlag()) {
            activity.backgroundTaskService.getTask(CurrentUser.getLoginUserId(), UserRelationTask.class).execute();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        activity.backgroundTaskService = null;
    }

}
