package com.selravo.wjz.task;

import com.selravo.wjz.common.AppLog;

/**
 * Runs the app's tasks (startup requests, user settings, picture compression, saving to a file).
 * Every task run here gets a callback, so it does its full work (InitRequestTask sends its
 * requests only when a callback is set; SaveFileTask calls its callback unchecked); the caller's
 * own callback, when given, is told after it.
 */
public final class TaskRunner {

    private static final String TAG = "TaskRunner";

    private TaskRunner() {
    }

    public static void run(Task task) {
        run(task, null);
    }

    public static void run(final Task task, final TaskCallback<Task> callback) {
        task.setCallback(new TaskCallback<Task>() {
            @Override
            public void finish(Task done) {
                AppLog.log(TAG, done.getClass().getSimpleName() + " finished");
                if (callback != null) {
                    callback.finish(done);
                }
            }
        });
        task.execute();
    }
}
