package com.selravo.wjz.ui.tint;

import android.support.v4.content.ContextCompat;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.MyApplication;

/**
 * The app's theme colours.
 */
public class ThemeColors {

    public static int getThemeColor() {
        return ContextCompat.getColor(MyApplication.getAppContext(), R.color.theme_color);
    }

    /**
     * The colours of the pull-to-refresh spinner, as colour resource ids.
     */
    public static int[] getRefreshColors() {
        return new int[]{R.color.theme_color, R.color.color_ff5a5b};
    }
}
