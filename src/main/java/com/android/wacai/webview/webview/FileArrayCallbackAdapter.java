package com.android.wacai.webview.webview;

import android.net.Uri;
import android.webkit.ValueCallback;

/**
 * Hands the Uri a file chooser middleware picked to the page's legacy openFileChooser callback.
 */
final class FileArrayCallbackAdapter implements ValueCallback<Uri> {

    private final ValueCallback target;

    private FileArrayCallbackAdapter(ValueCallback target) {
        this.target = target;
    }

    static ValueCallback<Uri> wrap(ValueCallback target) {
        return new FileArrayCallbackAdapter(target);
    }

    @Override
    public void onReceiveValue(Uri uri) {
        target.onReceiveValue(uri);
    }
}
