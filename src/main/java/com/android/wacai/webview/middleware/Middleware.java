package com.android.wacai.webview.middleware;

/**
 * Something MiddlewareManager hands web view events to; the listener interfaces say which.
 */
public interface Middleware {
}
