package com.android.wacai.webview;

import rx.Observable;

/**
 * Waits for a loaded page to be ready for the start URL.
 */
public class PageLoader {

    /**
     * Emits true once the page is ready. The library's navigation page is ready as soon as it
     * finished loading, which is when this is asked.
     */
    public Observable<Object> waitForJsCallback(WebViewContext context) {
        return Observable.<Object>just(Boolean.TRUE);
    }
}
