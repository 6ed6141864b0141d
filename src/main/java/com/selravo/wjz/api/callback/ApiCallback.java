package com.selravo.wjz.api.callback;

/**
 * The answer of one {@link com.selravo.wjz.api.imp.ApiClient} call, delivered on the main thread.
 * finish always gets an object: a request that fails on the network gets a failure envelope of the
 * asked type. setCount sets how many more times such a request is tried before that (default 0).
 */
public abstract class ApiCallback<T> {

    private int count;

    public abstract void finish(T result);

    /**
     * How many more times a request that fails on the network is tried again.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
