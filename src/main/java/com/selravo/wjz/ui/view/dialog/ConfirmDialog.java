package com.selravo.wjz.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * A question with a negative and a positive button. The callback gets the button pressed:
 * DialogInterface.BUTTON_POSITIVE (-1) or BUTTON_NEGATIVE (-2).
 */
public class ConfirmDialog {

    private final AlertDialog dialog;

    public interface ConfirmDialogCallback {
        void onBindDialogButtonClick(int which);
    }

    public ConfirmDialog(Context context, int title, String message, int negative, int positive,
                         final ConfirmDialogCallback callback) {
        DialogInterface.OnClickListener listener = (d, which) -> callback.onBindDialogButtonClick(which);
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(negative, listener)
                .setPositiveButton(positive, listener)
                .create();
    }

    public ConfirmDialog(Context context, int title, int message, int negative, int positive,
                         ConfirmDialogCallback callback) {
        this(context, title, context.getString(message), negative, positive, callback);
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
    }

    public void show() {
        dialog.show();
    }

    public Dialog getDialog() {
        return dialog;
    }
}
