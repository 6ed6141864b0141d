package com.selravo.wjz.budget.adapter;

/** A long press on a list row showing item. */
public interface ItemLongClickListener<T> {
    void onItemLongClick(T item);
}
