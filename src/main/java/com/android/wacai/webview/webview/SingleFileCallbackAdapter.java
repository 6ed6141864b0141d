package com.android.wacai.webview.webview;

import android.net.Uri;
import android.webkit.ValueCallback;

/**
 * Hands the Uri a file chooser middleware picked to the page's legacy openFileChooser callback.
 */
final class SingleFileCallbackAdapter implements ValueCallback<Uri> {

    private final ValueCallback target;

    private SingleFileCallbackAdapter(ValueCallback target) {
        this.target = target;
    }

    static ValueCallback<Uri> wrap(ValueCallback target) {
        return new SingleFileCallbackAdapter(target);
    }

    @Override
    public void onReceiveValue(Uri uri) {
        target.onReceiveValue(uri);
    }
}
