package com.android.wacai.webview.middleware;

/**
 * Passes an event on to the next middleware of the chain.
 */
public interface Next {
    void proceed();
}
