package com.selravo.wjz.logic;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * One-time guide tips: a small bubble with a text next to a view. Each tip has a flag bit; the
 * bits of the tips already shown are kept in the "guide_flags" preference, so each is shown once.
 */
public class GuideBubble {

    /** The bubble below the anchor. */
    public static final int POSITION_BELOW = 1;
    /** The bubble above the anchor (any position other than POSITION_BELOW). */
    public static final int POSITION_ABOVE = 2;

    private static final String KEY_GUIDE_FLAGS = "guide_flags";
    private static final long SHOW_MILLIS = 5000;

    /**
     * Shows the tip once the anchor is on screen, unless its flag was shown before. The bubble is
     * centred on the anchor, offset pixels away from it, and goes on a tap or after 5 seconds.
     *
     * @param activity    the screen of the anchor
     * @param anchor      the view the bubble points at
     * @param position    POSITION_BELOW, else above the anchor
     * @param drawableRes the bubble's background
     * @param flag        the tip's "shown once" bit
     * @param offset      the gap between anchor and bubble, in pixels
     * @param text        the tip
     */
    public static void show(final Activity activity, final View anchor, final int position, final int drawableRes,
                            final int flag, final int offset, final String text) {
        if (activity == null || anchor == null || TextUtils.isEmpty(text) || isShown(activity, flag)) {
            return;
        }
        // post runs once the anchor is attached and laid out.
        anchor.post(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing() || anchor.getWindowToken() == null || isShown(activity, flag)) {
                    return;
                }
                showNow(activity, anchor, position, drawableRes, offset, text);
                markShown(activity, flag);
            }
        });
    }

    private static void showNow(Activity activity, View anchor, int position, int drawableRes, int offset, String text) {
        float density = activity.getResources().getDisplayMetrics().density;
        TextView content = new TextView(activity);
        content.setText(text);
        content.setTextSize(13);
        content.setTextColor(Color.WHITE);
        content.setBackgroundResource(drawableRes);
        int padding = (int) (10 * density);
        content.setPadding(padding, padding, padding, padding);
        content.setMaxWidth((int) (280 * density));

        final PopupWindow popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });

        content.measure(View.MeasureSpec.makeMeasureSpec((int) (280 * density), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        int x = location[0] + (anchor.getWidth() - content.getMeasuredWidth()) / 2;
        int y = position == POSITION_BELOW
                ? location[1] + anchor.getHeight() + offset
                : location[1] - content.getMeasuredHeight() - offset;
        popup.showAtLocation(anchor, Gravity.NO_GRAVITY, Math.max(0, x), Math.max(0, y));
        content.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (popup.isShowing()) {
                    popup.dismiss();
                }
            }
        }, SHOW_MILLIS);
    }

    /**
     * Whether the tip with this flag bit was shown before.
     */
    static boolean isShown(Context context, int flag) {
        return (prefs(context).getInt(KEY_GUIDE_FLAGS, 0) & flag) != 0;
    }

    /**
     * Records the tip with this flag bit as shown.
     */
    static void markShown(Context context, int flag) {
        SharedPreferences prefs = prefs(context);
        prefs.edit().putInt(KEY_GUIDE_FLAGS, prefs.getInt(KEY_GUIDE_FLAGS, 0) | flag).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }
}
