package com.android.wacai.webview;

/**
 * The answer to a JS alert, confirm or prompt.
 */
public interface EventCallback {
    void confirm();

    /** Only a prompt passes the input back to the page. */
    void confirmWithInput(String input);

    void cancel();
}
