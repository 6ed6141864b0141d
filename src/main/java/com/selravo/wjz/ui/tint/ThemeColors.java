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
}
