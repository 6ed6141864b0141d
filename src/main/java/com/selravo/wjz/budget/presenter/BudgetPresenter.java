package com.selravo.wjz.budget.presenter;

/**
 * The view model of a bound screen or row: it holds one piece of data, read and written through
 * getData/setData (get/set are the same under the names the item holders use).
 */
public abstract class BudgetPresenter<T> {

    public abstract T getData();

    public abstract void setData(T data);

    public T get() {
        return getData();
    }

    public void set(T data) {
        setData(data);
    }
}
