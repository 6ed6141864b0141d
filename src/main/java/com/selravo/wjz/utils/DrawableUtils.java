/*
 * Loads a drawable resource through the application context, so callers need no Context of their
 * own.
 */
package com.selravo.wjz.utils;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.selravo.wjz.activity.MyApplication;

/**
 * Drawables from the app's resources.
 */
public class DrawableUtils {

    public static Drawable getDrawable(int res) {
        return ContextCompat.getDrawable(MyApplication.getAppContext(), res);
    }
}
