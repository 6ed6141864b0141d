package com.android.wacai.webview.support;

import com.lanrovan.lib.common.log.Logger;

import rx.Subscriber;

/**
 * A subscriber for the web view's chains: does nothing by default and logs errors.
 */
public class WebViewSubscriber extends Subscriber<Object> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable throwable) {
        Logger.error("WebViewSubscriber", "chain failed", throwable);
    }

    @Override
    public void onNext(Object o) {
    }
}
