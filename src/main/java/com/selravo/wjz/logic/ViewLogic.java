package com.selravo.wjz.logic;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Small view helpers of the home screen.
 */
public class ViewLogic {

    /**
     * Shows a bill tip as a long toast, once per flag bit: the bit is kept in the same
     * "guide_flags" preference as the {@link GuideBubble} tips.
     */
    public static void showBillTip(Activity activity, int flag, String text) {
        if (activity == null || TextUtils.isEmpty(text) || GuideBubble.isShown(activity, flag)) {
            return;
        }
        GuideBubble.markShown(activity, flag);
        Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
    }
}
