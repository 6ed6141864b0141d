/*
 * An Android WebView that delegates navigation, headers, URLs and the JS bridge to a
 * WebController, and itself handles setup, script evaluation, teardown and a few device
 * workarounds. setController must run before most other calls: it stores the controller and
 * installs the download listener, chrome client and view client, and most getters dereference the
 * controller. evalJavascript and destroy synchronize on the view and share the destroyed flag, so
 * no script starts after teardown. The view client records each page-start URL in startUrl, while
 * getOriginalUrl asks the controller.
 */
package com.android.wacai.webview.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.android.wacai.webview.ControllableWebView;
import com.android.wacai.webview.LifecycleAdapter;
import com.android.wacai.webview.NavigationHelper;
import com.android.wacai.webview.WebController;
import com.android.wacai.webview.WebViewContainer;
import com.android.wacai.webview.WebViewContext;
import com.android.wacai.webview.bridge.JsBridge;
import com.lanrovan.lib.common.log.Logger;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class SystemWebViewImpl extends WebView implements ControllableWebView, WebViewContext.ControllerHolder {
    /**
     * Null until the API 17 workaround fires. It is then true, recording that accessibility was on
     * and should be switched back on at destroy.
     */
    private Boolean accessibilityState;

    /**
     * Null until setController runs, and the getters that use it throw NullPointerException before
     * then.
     */
    private WebController controller; //持有真正的控制器

    /**
     * Read each time a geolocation prompt arrives, so a change applies to the next prompt.
     */
    public AtomicBoolean geolocationAllowed = new AtomicBoolean(false);

    //webview的setting的代理类
    private SettingsAccessor settingsAccessor = new SettingsAccessor() {

        // Each accessor method calls getSettings() at the time it is used, so every setting lands
        // on this view's WebSettings.
        @Override
        public void setDomStorageEnabled(boolean enabled) {
            getSettings().setDomStorageEnabled(enabled);
        }


        @Override
        public void setJavaScriptEnabled(boolean enabled) {
            getSettings().setJavaScriptEnabled(enabled);
        }


        @Override
        public void setBuiltInZoomControls(boolean enabled) {
            getSettings().setBuiltInZoomControls(enabled);
        }


        @Override
        public void setSupportZoom(boolean enabled) {
            getSettings().setSupportZoom(enabled);
        }


        @Override
        public void setUseWideViewPort(boolean enabled) {
            getSettings().setUseWideViewPort(enabled);
        }


        @Override
        public void setAppCacheEnabled(boolean enabled) {
            getSettings().setAppCacheEnabled(enabled);

        }


        @Override
        public void setAllowFileAccess(boolean enabled) {
            getSettings().setAllowFileAccess(enabled);
        }


        @Override
        public void setDatabaseEnabled(boolean enabled) {
            getSettings().setDatabaseEnabled(enabled);
        }


        @Override
        public void setUserAgent(String ua) {
            getSettings().setUserAgentString(ua);
        }


        @Override
        public void setAppCachePath(String path) {
            getSettings().setAppCachePath(path);
        }


        @Override
        public String getUserAgent() {
            return getSettings().getUserAgentString();
        }


        @Override
        public void setGeolocationDatabasePath(String path) {
            getSettings().setGeolocationDatabasePath(path);
        }


        @Override
        public void setLoadWithOverviewMode(boolean enabled) {
            getSettings().setLoadWithOverviewMode(enabled);
        }


        @Override
        public void setDatabasePath(String path) {
            getSettings().setDatabasePath(path);
        }


        @Override
        public void setTextZoom(int size) {
            getSettings().setTextZoom(size);
        }
    };
    /**
     * Never reassigned in this class, so clearHistory and the final super.destroy both run.
     */
    private boolean historyAllowed = true;
    private ScrollListener scrollListener;
    /**
     * Overwritten on each onPageStarted, so it holds the latest page's start URL rather than the
     * first one.
     */
    private String startUrl;
    /**
     * Written under the view's lock in destroy and read under the same lock in evalJavascript.
     */
    private boolean destroyed;


    public SystemWebViewImpl(Context context) {
        this(context, null);
    }

    public SystemWebViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setController(WebController controller) {
        this.controller = controller;
        // setupWebView reads the controller, so the field must be assigned first. Calling
        // setController again installs new clients.
        setupWebView();
    }

    @Override
    public void setExtraHeaders(Map<String, String> headers) {
        // The controller keeps these headers, and loadUrlWithTraceHeader later merges them into
        // its requests.
        controller.addHeaders(headers);
    }

    @Override
    public String getCurrentUrl() {
        return controller.getCurrentUrl();
    }

    @Override
    public String getStartUrl() {
        return startUrl;
    }

    @Override
    public String getOriginalUrl() {
        // Unlike getStartUrl, which returns the URL last seen in onPageStarted, this asks the
        // controller.
        return controller.getStartUrl();
    }

    @Override
    public WebViewContainer getHost() {
        return controller.getContainer();
    }

    @Override
    public void loadUrl(String url, Map<String, String> extraHeaders) {
        // Routes through the controller instead of WebView.loadUrl. Direct WebView loads happen
        // only through super.loadUrl in loadUrlWithTraceHeader and evalJavascript.
        controller.loadUrl(url, extraHeaders);
    }

    @Override
    public JsBridge getJsBridge() {
        return controller.getJsBridge();
    }

    @Override
    public WebViewContext getWebViewContext() {
        return controller.getWebViewContext();
    }

    @Override
    public WebController getController() {
        return controller;
    }

    @Override
    public LifecycleAdapter getAdapter() {
        return controller.getAdapter();
    }

    @Override
    protected void onDetachedFromWindow() {
        // super runs first and the controller is released afterwards. A view detached before
        // setController skips the release.
        super.onDetachedFromWindow();

        // Off the window the controller drops its pending middleware chains.
        if (controller != null) {
            controller.release();
        }
    }

    @Override
    public void destroy() {
        // Locking on the view makes destroy and evalJavascript exclusive, so teardown cannot
        // happen while a script is being sent.
        synchronized (this) {
            detachAndClear();

            if (historyAllowed) {
                // Restores accessibility only if the API 17 workaround turned it off.
                restoreAccessibility();
                super.destroy();
            }

            // Set even when super.destroy is skipped, so later evalJavascript calls return without
            // doing anything.
            destroyed = true;
        }
    }

    public void detachAndClear() {
        // Child views are removed first, then the view leaves its parent. The cast assumes the
        // parent is a ViewGroup.
        removeAllViews();

        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }

        //移除本身
        setTag(null);
        // Goes through the override below, so history is cleared only while historyAllowed is
        // true.
        clearHistory();
    }

    private void setupWebView() {
        // Removes these three named JavaScript interfaces from the page on API 11 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            this.removeJavascriptInterface("accessibility");
            this.removeJavascriptInterface("accessibilityTraversal");
            this.removeJavascriptInterface("searchBoxJavaBridge_");
        }

        applyAccessibilityWorkaround();

        // On the brand named here, matched ignoring case, the view draws with a software layer
        // instead of a hardware layer.
        if ("Xiaomi".equalsIgnoreCase(Build.BRAND) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        setDownloadListener(DownloadListenerFactory.create(this));

        setWebChromeClient(new WacWebChromeClient(controller.getWebViewContext()) {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Answers the prompt from geolocationAllowed before the superclass runs, passing
                // the same value for allow and retain, so permission is granted and remembered
                // only while the flag is set.
                callback.invoke(origin, geolocationAllowed.get(), geolocationAllowed.get());
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        });

        setWebViewClient(new WacWebViewClient(controller.getWebViewContext()) {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                // Recorded after the superclass handler, so getStartUrl reflects the page now
                // loading.
                startUrl = url;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The controller handles the finish first. When it returns true, the default
                // handling is skipped.
                if (!controller.onPageFinished(SystemWebViewImpl.this, url)) {
                    super.onPageFinished(view, url);
                }
            }
        });
    }

    /**
     * Opens the URL in whichever activity handles ACTION_VIEW. Only url is used, and any failure,
     * such as no matching activity, is dropped silently.
     */
    final void startViewIntent(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            getHost().getActivity().startActivity(intent);
        } catch (Exception e) {
        }
    }

    @Override
    public void loadUrlWithTraceHeader(String url, Map<String, String> extraHeaders) {
        // Copies the controller's headers so the additions below leave them unchanged. Extra
        // headers override same-named ones, and X-Trace-Id overrides both. For example, controller
        // {A:1} with extra {A:2,B:3} gives {A:2,B:3,X-Trace-Id:…}.
        Map headers = new HashMap<>(controller.getHeaders());
        if (extraHeaders != null) {
            headers.putAll(extraHeaders);
        }

        headers.put("X-Trace-Id", com.lanrovan.android.point.PointTracker.getInstance().getTraceId());
        // super.loadUrl goes straight to WebView, bypassing this class's controller-routed
        // loadUrl.
        super.loadUrl(url, headers);
    }

    @Override
    public void evalJavascript(String js, ValueCallback<String> callback) {
        // A null script is ignored without taking the lock.
        if (js != null) {
            synchronized (this) {
                // After destroy the call returns at once, and callback is never invoked.
                if (destroyed) {
                    return;
                }

                if (Logger.DEBUG) {
                    Logger.debug("SystemWebViewImpl", "run js:" + js);
                }

                // 自动补齐前缀"javascript:"
                if (!js.startsWith("javascript:")) {
                    // For example, "alert(1)" becomes "javascript:alert(1)", and an already
                    // prefixed script is left as it is.
                    js = "javascript:" + js;
                }

                try {
                    // From KitKat onward the result comes back through callback. Before that the
                    // script is loaded as a URL and callback is never called.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        super.evaluateJavascript(js, callback);
                    } else {
                        super.loadUrl(js);
                    }
                } catch (Exception e) {
                    // Failures are logged and not rethrown.
                    Logger.error("SystemWebViewImpl", "evalJavascript failed", e);
                }
            }
        }
    }


    @Override
    public SettingsAccessor getSetting() {
        return settingsAccessor;
    }

    @Override
    public void reload() {
        // Pages that NavigationHelper counts as internal are reloaded by a new controller.loadUrl
        // with no extra headers. Other pages use the plain WebView reload.
        if (NavigationHelper.isInternalUrl(getUrl())) {
            String url = getCurrentUrl();
            // getCurrentUrl may return null, and then the controller's start URL is used instead.
            if (url == null) {
                url = getOriginalUrl();
            }

            controller.loadUrl(url, null);
        } else {
            super.reload();
        }
    }

    @Override
    public void setWebViewScrollChangeListener(ScrollListener listener) {
        scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // The listener is told after the superclass has updated its scroll state. With no listener
        // set, nothing is told.
        if (scrollListener != null) {
            scrollListener.onScroll(l, t, oldl, oldt);
        }
    }

    @Override
    public View getView() {
        return this;
    }


    protected void applyAccessibilityWorkaround() {
        // Acts only on API 17. If accessibility is on at setup, it is switched off and recorded.
        // Once accessibilityState is set, later setups skip this.
        if (Build.VERSION.SDK_INT == 17) {
            if (accessibilityState == null && isAccessibilityEnabled()) {
                accessibilityState = true;
                setAccessibilityEnabled(false);
            }
        }
    }

    private boolean isAccessibilityEnabled() {
        AccessibilityManager am = (AccessibilityManager) getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
        return am.isEnabled();
    }

    private void setAccessibilityEnabled(boolean enabled) {
        AccessibilityManager am = (AccessibilityManager) getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
        try {
            // Calls a non-public method by reflection. Any failure, including a missing method, is
            // logged and not rethrown.
            Method setAccessibilityState_method = am.getClass().getDeclaredMethod("setAccessibilityState", boolean.class);
            setAccessibilityState_method.setAccessible(true);
            setAccessibilityState_method.invoke(am, enabled);
            setAccessibilityState_method.setAccessible(false);
        } catch (Throwable t) {
            Logger.error("SystemWebViewImpl", "setAccessibilityEnabled failed", t);
        }
    }

    private void restoreAccessibility() {
        // Null means the workaround never turned accessibility off, so nothing is restored.
        if (accessibilityState != null) {
            setAccessibilityEnabled(accessibilityState);
        }
    }


    @Override
    public void setOverScrollMode(int mode) {
        try {
            // Only errors that isWebViewLoadFailure recognises are absorbed, by destroying the
            // view; all other errors are rethrown unchanged.
            super.setOverScrollMode(mode);
        } catch (Throwable e) {
            if (isWebViewLoadFailure(e)) {
                try {
                    destroy();
                } catch (Throwable t) { // Catch this to prevent the throwable from propagating further.
                }
            } else {
                throw e;
            }
        }
    }

    public static boolean isWebViewLoadFailure(Throwable e) {
        // Searches the text Logger.getStackTraceString produces for e, and a match on any one of
        // the three markers is enough.
        String msg = Logger.getStackTraceString(e);
        return msg.contains("android.content.pm.PackageManager$NameNotFoundException")
                || msg.contains("java.lang.RuntimeException: Cannot load WebView")
                || msg.contains("android.webkit.WebViewFactory$MissingWebViewPackageException: Failed to load WebView provider: No WebView installed");
    }


    @Override
    public void clearHistory() {
        // While historyAllowed is false, history would be kept. In this class it always stays
        // true.
        if (historyAllowed) {
            super.clearHistory();
        }
    }


}
