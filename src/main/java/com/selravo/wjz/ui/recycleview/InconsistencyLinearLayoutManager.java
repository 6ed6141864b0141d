package com.selravo.wjz.ui.recycleview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

/**
 * The vertical layout of the sheet pages' lists. Those pages refill the adapter's list off the
 * main thread and tell the adapter afterwards, so a layout pass in between can find the list
 * changed unannounced ("Inconsistency detected"); that pass is skipped, and the notification that
 * follows lays the list out again.
 */
public class InconsistencyLinearLayoutManager extends LinearLayoutManager {

    private static final String TAG = "InconsistencyLayout";

    public InconsistencyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.w(TAG, "layout skipped while the list changes", e);
        }
    }
}
