/*
 * Drives a ControllableWebView for one container. attachContainer must be called first: it builds
 * the WebViewContext, registers this controller with the view and host, applies settings, and
 * creates the JS bridge. It then runs the lifecycle creation chain, whose subscription is kept
 * until release. URL loads go through loadUrl, where javascript: URLs are evaluated and other URLs
 * are offered to lifecycle handlers before loading. onPageFinished handles a navigation URL once
 * by waiting for a JS callback and then loading the start URL. The next page finish clears history
 * and records the current URL. Resume, pause, destroy and activity results are forwarded to the
 * dispatcher and the lifecycle bus.
 */
package com.android.wacai.webview.webview;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;

import com.android.wacai.webview.ControllableWebView;
import com.android.wacai.webview.LifeCycleDispatcher;
import com.android.wacai.webview.LifecycleEvent;
import com.android.wacai.webview.LifecycleEventBus;
import com.android.wacai.webview.NavigationHelper;
import com.android.wacai.webview.WebController;
import com.android.wacai.webview.WebViewContainer;
import com.android.wacai.webview.WebViewContext;
import com.android.wacai.webview.app.nav.NavigationHandler;
import com.android.wacai.webview.bridge.JsBridgeRegistry;
import com.android.wacai.webview.jsbridge.WebViewJsBridge;
import com.android.wacai.webview.net.NetworkUtils;
import com.android.wacai.webview.support.PopupSession;
import com.android.wacai.webview.support.WebViewSubscriber;
import com.android.wacai.webview.util.url.UrlUtils;
import com.lanrovan.lib.common.env.AppEnvironment;
import com.lanrovan.lib.common.log.Logger;

import com.android.wacai.webview.LifecycleAdapter;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;
import rx.internal.util.SubscriptionList;

public class WebControllerImpl implements WebController {

    private final ControllableWebView webView;
    private WebViewContext webViewContext;
    private WebViewContainer container;
    private WebViewJsBridge jsBridge;
    private LifecycleEventBus lifecycle;
    /**
     * Set after the navigation page triggers the start-URL load. The next non-navigation page
     * finish consumes it and decides whether to clear history.
     */
    private boolean clearHistoryPending;
    /**
     * Headers build up across addHeaders calls, with later keys overwriting earlier ones. The map
     * is exposed through getHeaders, but loadUrl does not add it to requests.
     */
    private Map<String, String> extraHeaders = new HashMap<>();
    private String startUrl;
    /**
     * The last finished URL that is not empty and not a data:text/html page, so generated HTML
     * never replaces the real address.
     */
    private String currentUrl;
    /**
     * Holds the creation-chain subscription from attachContainer, which release unsubscribes.
     */
    private SubscriptionList subscriptions = new SubscriptionList();
    /**
     * True when a logged-out user opens a popup-flagged start URL. onResume then queues a retry,
     * and retryLoad clears the flag.
     */
    private boolean resumePending = false;
    /**
     * Makes sure the navigation-URL path in onPageFinished runs only once per controller.
     */
    private boolean pageFinishHandled;

    public WebControllerImpl(ControllableWebView webView) {
        this.webView = webView;
        lifecycle = LifecycleEventBus.create();
    }

    /**
     * The order matters. The context must exist before the host receives it and before the JS
     * bridge is built from it. Settings are applied before any page can load. The popup flag is
     * added to the URL before the login check looks for it.
     */
    public void attachContainer(final WebViewContainer container, String tag, String url) {
        webViewContext = createWebViewContext(tag);
        webView.setController(this);
        container.getHost().setWebViewContext(webViewContext);
        this.container = container;
        this.startUrl = UrlUtils.appendPopupFlag(url, "popup");
        configureSettings(container);
        jsBridge = new WebViewJsBridge(webViewContext);
        // The start-URL checks apply only to logged-out users. An unparsable URL closes the
        // container. A popup URL defers work to resume and registers the context with
        // PopupSession.
        if (!AppEnvironment.getInstance().getConfig().isLoggedIn()) {
            Uri uri = Uri.parse(startUrl);
            if (uri == null) {
                container.finish();
                return;
            }
            if (UrlUtils.isPopup(uri)) {
                resumePending = true;
                PopupSession.register(webViewContext);
            }
        }
        // onWebViewCreate is subscribed only after onBeforeWebViewCreate emits. Errors in either
        // step are logged, and the container is left open.
        subscriptions.add(LifeCycleDispatcher.onBeforeWebViewCreate(webViewContext)
                .flatMap(new Func1<Object, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Object o) {
                        return LifeCycleDispatcher.onWebViewCreate(webViewContext);
                    }
                })
                .subscribe(new WebViewSubscriber() {
                    @Override
                    public void onError(Throwable throwable) {
                        Logger.error("Controller", "onWebViewCreate error", throwable);
                    }

                    @Override
                    public void onNext(Object o) {
                        if (container.getHost() instanceof NavigationHandler) {
                            ((NavigationHandler) container.getHost()).navigate();
                        }
                        // When a resume retry is pending, closing the web view is left to
                        // retryLoad instead.
                        if (!resumePending) {
                            NavigationHelper.closeWebView(webView);
                        }
                    }
                }));
    }

    public void onResume(WebViewContainer screen) {
        lifecycle.dispatch(LifecycleEvent.RESUME);
        LifeCycleDispatcher.onActive(webViewContext);
        if (resumePending) {
            // This second RESUME dispatch carries a RetryLoadAction for this controller, and
            // happens only while resumePending is still true.
            getLifecycle().dispatch(LifecycleEvent.RESUME, RetryLoadAction.create(this));
        }
    }

    /**
     * Clears the pending flag first. After that, a logged-in user's web view is closed through
     * NavigationHelper, and a still logged-out user's container is finished.
     */
    final void retryLoad() {
        resumePending = false;
        if (AppEnvironment.getInstance().getConfig().isLoggedIn()) {
            NavigationHelper.closeWebView(webView);
        } else {
            container.finish();
        }
    }

    public void onPause(WebViewContainer screen) {
        LifeCycleDispatcher.onDeActive(webViewContext);
    }

    public void onDestroy(WebViewContainer screen) {
        // Listeners get DESTROY while the web view is still alive. The context is marked destroyed
        // only after the view is torn down, and the dispatcher is notified last.
        lifecycle.dispatch(LifecycleEvent.DESTROY);
        webView.destroy();
        webViewContext.markDestroyed();
        LifeCycleDispatcher.onWebViewDestroyed(webViewContext);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LifeCycleDispatcher.onActivityResult(webViewContext, requestCode, resultCode, data);
    }

    @Override
    public void loadUrl(String url, Map<String, String> headers) {
        // javascript: URLs are evaluated as script with no result callback rather than loaded. The
        // headers are ignored in that case.
        if (isJavascriptUrl(url)) {
            webView.evalJavascript(url, null);
        } else {
            if (Logger.DEBUG) {
                Logger.debug("Controller", "loadUrl:" + url);
            }
            // The URL is loaded only if no lifecycle handler claims it.
            // Not webView.loadUrl(url, headers): that hands the URL back to this method
            // (SystemWebViewImpl.loadUrl -> controller.loadUrl); loadUrlWithTraceHeader is the call
            // that reaches WebView.loadUrl.
            if (!LifeCycleDispatcher.shouldOverrideUrlLoad(webViewContext, url)) {
                webView.loadUrlWithTraceHeader(url, headers);
            }
        }
    }

    private boolean isJavascriptUrl(String url) {
        return url != null && url.startsWith("javascript:");
    }

    private WebViewContext createWebViewContext(String tag) {
        WebViewContext webViewContext = new WebViewContext(webView);
        webViewContext.setUrl(tag);
        return webViewContext;
    }

    @Override
    public LifecycleEventBus getLifecycle() {
        return lifecycle;
    }

    @Override
    public void addHeaders(Map<String, String> extraHeaders) {
        this.extraHeaders.putAll(extraHeaders);
    }

    @Override
    public String getStartUrl() {
        return startUrl;
    }

    private void configureSettings(WebViewContainer container) {
        // Remote content debugging is enabled only on API 19 and above, and only in debug builds.
        if (Build.VERSION.SDK_INT >= 19 && AppEnvironment.getInstance().getConfig().isDebug()) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        ControllableWebView.SettingsAccessor settingsAccessor = webView.getSetting();
        settingsAccessor.setJavaScriptEnabled(true);
        settingsAccessor.setDomStorageEnabled(true);
        settingsAccessor.setAppCacheEnabled(true);
        settingsAccessor.setDatabaseEnabled(true);
        settingsAccessor.setLoadWithOverviewMode(true);
        settingsAccessor.setUseWideViewPort(true);
        settingsAccessor.setBuiltInZoomControls(true);
        settingsAccessor.setAllowFileAccess(true);
        // A text zoom of 100 keeps pages at their own text size whatever the system font scale is.
        settingsAccessor.setTextZoom(100);
        // Mode 0 is Context.MODE_PRIVATE, so the database directory is private to the app.
        settingsAccessor.setDatabasePath(AppEnvironment.getInstance().getContext()
                .getDir("database", 0).getPath());
        // Appends to the existing agent, e.g. "<default> lanrovan/<version> platform/<p> net/wifi
        // mc/<c> imei/<id>". The network part is fixed at setup, and anything but Wi-Fi reads
        // "3g".
        settingsAccessor.setUserAgent(settingsAccessor.getUserAgent() + buildUserAgent());
        settingsAccessor.setAppCachePath(webView.getContext().getCacheDir().getAbsolutePath());
    }

    @Override
    public boolean onPageFinished(final ControllableWebView webView, final String url) {
        // The return value tells the caller whether to finish the container. It is true only on
        // the first finish of a navigation URL.
        boolean performContainerFinish = true;

        // Example: the first finish of a navigation URL sets pageFinishHandled and subscribes to
        // the loader's JS callback, and true is returned right away. Every later finish, including
        // a navigation URL seen again, takes the else branch and returns false.
        if (NavigationHelper.isNavigationUrl(url) && !pageFinishHandled) {
            pageFinishHandled = true;
            webView.getWebViewContext().getLoader()
                    .waitForJsCallback(webView.getWebViewContext())
                    .subscribe(new WebViewSubscriber() {
                @Override
                public void onNext(Object o) {
                    Boolean success = (Boolean) o;
                    handleResult(success);
                }

                @Override
                public void onError(Throwable throwable) {
                    super.onError(throwable);
                    Logger.warn("onPageFinish", "wait for js callback timeout");
                    handleResult(false);
                }

                void handleResult(Boolean response) {
                    super.onNext(response);
                    // On a false answer or a timeout, progress is sent as 0 then 100. This resets
                    // and completes the progress display before the start URL loads.
                    if (!response) {
                        LifeCycleDispatcher.onProgressChanged(WebControllerImpl.this.getWebViewContext(), 0);
                        LifeCycleDispatcher.onProgressChanged(WebControllerImpl.this.getWebViewContext(), 100);
                    }
                    // The flag is set before the load, so the start page's own finish is the one
                    // that clears the navigation entry.
                    clearHistoryPending = true;
                    WebControllerImpl.this.loadUrl(WebControllerImpl.this.getStartUrl(), null);
                }
            });
        } else {
            if (clearHistoryPending) {
                clearHistoryPending = false;
                if (this.webView instanceof WebView) {
                    WebView view = (WebView) this.webView;
                    WebBackForwardList copyBackForwardList = view.copyBackForwardList();
                    // With a back-forward list of 2 (the navigation page plus the start page),
                    // history is cleared so back cannot return to the navigation page. With 3 or
                    // more entries, history is kept. A view that is not a WebView is always
                    // cleared.
                    if (copyBackForwardList.getSize() <= 2) {
                        webView.clearHistory();
                    }
                } else {
                    webView.clearHistory();
                }
            }
            if (!TextUtils.isEmpty(url) && !url.startsWith("data:text/html")) {
                this.currentUrl = url;
            }
            performContainerFinish = false;
        }
        return performContainerFinish;
    }

    @Override
    public String getCurrentUrl() {
        return currentUrl;
    }

    @Override
    public WebViewContainer getContainer() {
        return container;
    }

    @Override
    public WebViewContext getWebViewContext() {
        return webViewContext;
    }

    private String buildUserAgent() {
        StringBuilder sb = new StringBuilder(32);
        sb.append(" lanrovan/").append(AppEnvironment.getInstance().getAppVersion());
        sb.append(" platform/").append(AppEnvironment.getInstance().getPlatform());
        sb.append(" net/").append(NetworkUtils.isWifi() ? "wifi" : "3g");
        sb.append(" mc/").append(AppEnvironment.getInstance().getMarketChannel());
        sb.append(" imei/").append(AppEnvironment.getInstance().getImei());
        return sb.toString();
    }

    @Override
    public JsBridgeRegistry getJsBridge() {
        return jsBridge;
    }

    @Override
    public LifecycleAdapter getAdapter() {
        // A new LifecycleAdapter is built on every call. No instance is cached.
        return new LifecycleAdapter(webViewContext);
    }

    @Override
    public void release() {
        // Stops the creation chain from attachContainer. It does not destroy the web view;
        // onDestroy does that.
        subscriptions.unsubscribe();
    }

    @Override
    public Map<String, String> getHeaders() {
        return extraHeaders;
    }
}
