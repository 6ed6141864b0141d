package com.android.wacai.webview.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a task on the UI thread: at once when called there, otherwise posted to it.
 */
public class UiThreadExecutor {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            HANDLER.post(task);
        }
    }
}
