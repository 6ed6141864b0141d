package com.selravo.wjz.budget.adapter;

/** A tap on a list row showing item. */
public interface ItemClickListener<T> {
    void onItemClick(T item);
}
