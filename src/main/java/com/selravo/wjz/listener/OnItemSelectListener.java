package com.selravo.wjz.listener;

/**
 * Toolbar clicks: a menu item's id, or the navigation button's id (-1, no id) for back.
 */
public interface OnItemSelectListener {

    boolean onToolbarItemSelected(int itemId);
}
