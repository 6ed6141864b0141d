package com.selravo.wjz.ui.recycleview;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The footer row of a {@link RecyclerViewWithFooter}: makes the row's view and puts the text of
 * the footer's state in it, "加载中…" while more can be loaded and "没有更多了" at the end.
 */
public class FooterItem {

    static final int STATE_HIDDEN = 0;
    static final int STATE_LOAD_MORE = 1;
    static final int STATE_NO_MORE = 2;

    private static final String LOAD_MORE_TEXT = "加载中…";
    private static final String NO_MORE_TEXT = "没有更多了";

    /**
     * A new view for each holder the list asks for, as the list may hold two footer rows at once
     * while it animates a change.
     */
    TextView createView(ViewGroup parent) {
        Context context = parent.getContext();
        TextView view = new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(13);
        view.setTextColor(Color.parseColor("#999999"));
        view.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    void bind(TextView view, int state) {
        view.setText(state == STATE_NO_MORE ? NO_MORE_TEXT : LOAD_MORE_TEXT);
    }
}
