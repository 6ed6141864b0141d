package com.android.wacai.webview.middleware;

/**
 * The context of one middleware call: which place in the chain it holds.
 */
public final class MiddlewareContext {

    private final int index;

    MiddlewareContext(int index) {
        this.index = index;
    }

    /** The middleware's place in the chain, from 0. */
    public int getIndex() {
        return index;
    }
}
