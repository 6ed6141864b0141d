package com.selravo.wjz.ui.view;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.selravo.wjz.activity.MyApplication;

/**
 * Shows short toasts on the app context, one at a time: a new toast replaces the one showing.
 */
public class ToastHelper {

    private static final ToastHelper INSTANCE = new ToastHelper();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Toast toast;

    private ToastHelper() {
    }

    public static ToastHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Empty text shows nothing. Called off the main thread, the toast is shown from it.
     */
    public void show(final String text) {
        if (TextUtils.isEmpty(text) || MyApplication.getAppContext() == null) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    show(text);
                }
            });
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(MyApplication.getAppContext(), text, Toast.LENGTH_SHORT);
        toast.show();
    }
}
