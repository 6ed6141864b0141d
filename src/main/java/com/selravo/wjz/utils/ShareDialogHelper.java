/*
 * Shows a list dialog with two share targets and a cancel button, and routes a tap to one of the
 * two listeners.
 */
package com.selravo.wjz.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * The share choice: WeChat friends or WeChat Moments.
 */
public class ShareDialogHelper {

    public static AlertDialog show(Activity activity, final View.OnClickListener toFriends,
                                   final View.OnClickListener toMoments) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("分享到")
                .setItems(new CharSequence[]{"微信好友", "微信朋友圈"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listeners take a View, so the dialog's ListView is passed as the
                        // clicked view; which 0 is the first item, any other index the second.
                        View list = ((AlertDialog) dialog).getListView();
                        if (which == 0) {
                            toFriends.onClick(list);
                        } else {
                            toMoments.onClick(list);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .create();
        // The dialog is shown before it is returned, so callers can dismiss it; picking an item or
        // cancel also closes it.
        dialog.show();
        return dialog;
    }
}
