package com.selravo.wjz.adapter.listener;

import android.view.View;
import android.view.ViewGroup;

/**
 * Told when a row of a list is tapped or long-pressed.
 */
public interface OnRecyclerItemListener {

    /**
     * @param parent   the list
     * @param view     the row
     * @param data     the row's item
     * @param position the row's position
     */
    void onItemClick(ViewGroup parent, View view, Object data, int position);

    /**
     * @return true when the long press was handled
     */
    boolean onItemLongClick(ViewGroup parent, View view, Object data, int position);
}
