package com.selravo.wjz.ui.tint;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SwitchCompat;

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
     * The id of the app's tint (it has one theme).
     */
    public static long getTintId() {
        return 1L;
    }

    /**
     * The theme colour of themed controls (e.g. the add button), as a colour value.
     */
    public static int getPrimaryColor() {
        return getThemeColor();
    }

    /**
     * The colour of a pressed themed control, as a colour value.
     */
    public static int getAccentColor() {
        return ContextCompat.getColor(MyApplication.getAppContext(), R.color.theme_color_dark);
    }

    /**
     * The colours of the pull-to-refresh spinner, as colour resource ids.
     */
    public static int[] getRefreshColors() {
        return new int[]{R.color.theme_color, R.color.color_ff5a5b};
    }

    /**
     * A switch that is on shows the theme colour.
     */
    public static void tintSwitch(Context context, SwitchCompat switchCompat) {
        int[][] states = {{android.R.attr.state_checked}, {}};
        int off = ContextCompat.getColor(context, R.color.text_secondary);
        switchCompat.setThumbTintList(new ColorStateList(states, new int[]{getThemeColor(), off}));
        switchCompat.setTrackTintList(new ColorStateList(states, new int[]{getThemeColor(), off}));
    }

    /** The colour of a themed control at rest: the theme colour. */
    public static int getNormalColor() {
        return getThemeColor();
    }

    /** The colour of a themed control while pressed: the dark theme colour. */
    public static int getPressedColor() {
        return ContextCompat.getColor(MyApplication.getAppContext(), R.color.theme_color_dark);
    }

    /** A rounded background (radius in px) in the normal colour, in the pressed colour while pressed. */
    public static android.graphics.drawable.StateListDrawable createRoundSelector(int normal, int pressed, int radius) {
        android.graphics.drawable.StateListDrawable selector = new android.graphics.drawable.StateListDrawable();
        selector.addState(new int[]{android.R.attr.state_pressed}, round(pressed, radius));
        selector.addState(new int[]{}, round(normal, radius));
        return selector;
    }

    private static android.graphics.drawable.GradientDrawable round(int color, int radius) {
        android.graphics.drawable.GradientDrawable drawable = new android.graphics.drawable.GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }
}
