package com.android.wacai.webview.webview;

import android.net.Uri;
import android.webkit.ValueCallback;

/**
 * Hands the Uri a file chooser middleware picked to the page's pending onShowFileChooser request.
 */
final class FileChooserCallbackAdapter implements ValueCallback<Uri> {

    private final WacWebChromeClient client;

    private FileChooserCallbackAdapter(WacWebChromeClient client) {
        this.client = client;
    }

    static ValueCallback<Uri> wrap(WacWebChromeClient client) {
        return new FileChooserCallbackAdapter(client);
    }

    @Override
    public void onReceiveValue(Uri uri) {
        client.deliverFileSelection(uri);
    }
}
