package com.android.wacai.webview;

/**
 * The answer to an SSL error: go on loading, or not.
 */
public interface SslHandler {
    void proceed();

    void cancel();
}
