package com.selravo.wjz.budget.adapter.binder;

import android.databinding.ViewDataBinding;

/** How a bound list shows an item: its layout, the variable it is bound to and extra setup. */
public interface ItemViewBinder<T, B extends ViewDataBinding> {
    int getLayoutId(T item);

    int getVariableId(T item);

    void onBind(B binding, T item);
}
