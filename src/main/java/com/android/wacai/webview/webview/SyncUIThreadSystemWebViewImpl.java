/*
 * A WebView variant whose script evaluation and page loads are handed to
 * UiThreadExecutor.runOnUiThread instead of running on the caller's thread. loadUrl's lambda calls
 * loadUrlDirect, which goes to SystemWebViewImpl.loadUrl and from there to the controller. The
 * other two overrides wrap their work in EvaluateJsAction and LoadUrlAction, each built with this
 * view.
 */
package com.android.wacai.webview.webview;

import android.content.Context;
import android.webkit.ValueCallback;

import com.android.wacai.webview.thread.UiThreadExecutor;

import java.util.Map;

public final class SyncUIThreadSystemWebViewImpl extends SystemWebViewImpl {

    public SyncUIThreadSystemWebViewImpl(Context context) {
        super(context);
    }

    final void evaluateJavascriptOnUi(String js, ValueCallback callback) {
        super.evalJavascript(js, callback);
    }

    @Override
    public void evalJavascript(final String js, final ValueCallback<String> callback) {
        UiThreadExecutor.runOnUiThread(EvaluateJsAction.create(this, js, callback)::call);
    }

    final void loadUrlDirect(String url, Map extraHeaders) {
        super.loadUrl(url, extraHeaders);
    }

    @Override
    public void loadUrl(final String url, final Map<String, String> extraHeaders) {
        // The url and header map are captured by reference, so changes made to the map before the
        // posted action runs are seen by it.
        UiThreadExecutor.runOnUiThread(() -> loadUrlDirect(url, extraHeaders));
    }

    final void loadUrlWithTraceHeaderOnUi(final String url, final Map extraHeaders) {
        super.loadUrlWithTraceHeader(url, extraHeaders);
    }

    @Override
    public void loadUrlWithTraceHeader(final String url, final Map<String, String> extraHeaders) {
        UiThreadExecutor.runOnUiThread(LoadUrlAction.create(this, url, extraHeaders)::call);
    }
}
