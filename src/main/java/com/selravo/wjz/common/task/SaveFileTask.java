/*
 * Writes one object to a file with an AsyncTask: the write runs in the background, and the
 * callback is told on the main thread afterwards.
 */
package com.selravo.wjz.common.task;

import android.os.AsyncTask;

import com.selravo.wjz.utils.FileStore;
import com.selravo.wjz.task.Task;
import com.selravo.wjz.task.TaskCallback;

import java.io.File;
import java.io.Serializable;

public class SaveFileTask implements Task {
    private TaskCallback<Task> callback;
    private String path;
    private Object data;

    public SaveFileTask(String path, Object data) {
        this.path = path;
        this.data = data;
    }

    @Override
    public void execute() {
        new AsyncTask<String, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(String... params) {
                return saveFile(params);
            }

            @Override
            protected void onPostExecute(Boolean saved) {
                onSaved(saved);
            }

            protected Boolean saveFile(String... params) {
                // data must be Serializable or the cast throws. The params are unused because the
                // path comes from the field.
                return FileStore.getInstance().writeObject((Serializable) data, new File(path));
            }

            // The callback is told whether or not the write succeeded. It must be set before
            // execute, because it is called without a null check.
            protected void onSaved(Boolean saved) {
                callback.finish(SaveFileTask.this);
            }
        }.execute(new String[0]);
    }


    @Override
    public void setCallback(TaskCallback<Task> callback) {
        this.callback = callback;
    }
}
