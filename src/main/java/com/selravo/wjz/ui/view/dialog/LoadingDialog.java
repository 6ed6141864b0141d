package com.selravo.wjz.ui.view.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The "loading" dialog shown while a request runs.
 */
public class LoadingDialog {

    private final ProgressDialog dialog;

    private LoadingDialog(Context context) {
        dialog = new ProgressDialog(context);
        dialog.setMessage("加载中…");
    }

    public static LoadingDialog create(Context context) {
        return new LoadingDialog(context);
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /** Shows the dialog; cancelable tells whether back closes it. */
    public void show(boolean cancelable) {
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
