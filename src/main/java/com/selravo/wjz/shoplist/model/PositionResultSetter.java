/*
 * Lets the delete task get the index that ShopListStore.removeItemById reports through its
 * callback: onRemoved writes it into slot 0 of the caller's one-element array, and the task reads
 * it after the call.
 */
package com.selravo.wjz.shoplist.model;

import com.selravo.wjz.shoplist.store.ShopListStore;

final class PositionResultSetter implements ShopListStore.RemoveCallback {
    private final int[] values;

    private PositionResultSetter(int[] values) {
        this.values = values;
    }

    public static ShopListStore.RemoveCallback of(int[] values) {
        return new PositionResultSetter(values);
    }

    @Override
    public void onRemoved(int position) {
        values[0] = position;
    }
}
