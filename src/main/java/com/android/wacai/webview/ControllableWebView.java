package com.android.wacai.webview;

import android.content.Context;
import android.view.View;
import android.webkit.ValueCallback;

import com.android.wacai.webview.bridge.JsBridge;

import java.util.Map;

/**
 * A web view driven by a WebController.
 */
public interface ControllableWebView {

    /** The web view's settings, as the controller sets them. */
    interface SettingsAccessor {
        void setJavaScriptEnabled(boolean enabled);

        void setDomStorageEnabled(boolean enabled);

        void setAppCacheEnabled(boolean enabled);

        void setDatabaseEnabled(boolean enabled);

        void setLoadWithOverviewMode(boolean enabled);

        void setUseWideViewPort(boolean enabled);

        void setBuiltInZoomControls(boolean enabled);

        void setSupportZoom(boolean enabled);

        void setAllowFileAccess(boolean enabled);

        void setTextZoom(int size);

        void setUserAgent(String ua);

        String getUserAgent();

        void setAppCachePath(String path);

        void setDatabasePath(String path);

        void setGeolocationDatabasePath(String path);
    }

    interface ScrollListener {
        void onScroll(int l, int t, int oldl, int oldt);
    }

    void setController(WebController controller);

    void setExtraHeaders(Map<String, String> headers);

    String getCurrentUrl();

    String getStartUrl();

    String getOriginalUrl();

    WebViewContainer getHost();

    void loadUrl(String url, Map<String, String> extraHeaders);

    JsBridge getJsBridge();

    WebViewContext getWebViewContext();

    LifecycleAdapter getAdapter();

    void destroy();

    void loadUrlWithTraceHeader(String url, Map<String, String> extraHeaders);

    void evalJavascript(String js, ValueCallback<String> callback);

    SettingsAccessor getSetting();

    void reload();

    void setWebViewScrollChangeListener(ScrollListener listener);

    View getView();

    void clearHistory();

    Context getContext();
}
