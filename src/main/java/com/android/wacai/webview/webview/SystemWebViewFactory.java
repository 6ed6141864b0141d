/*
 * Supplies web views and cookie handling backed by the platform WebView. Each createWebView call
 * builds a new SyncUIThreadSystemWebViewImpl. One SystemCookieManager per factory wraps the
 * platform CookieManager and CookieSyncManager for writing, reading and flushing cookies.
 */
package com.android.wacai.webview.webview;

import android.content.Context;
import android.os.Build;
import android.webkit.CookieSyncManager;

import com.android.wacai.webview.ControllableWebView;
import com.android.wacai.webview.WebCookieManager;
import com.android.wacai.webview.WebViewFactory;
import com.lanrovan.lib.common.env.AppEnvironment;
import com.lanrovan.lib.common.log.Logger;

public class SystemWebViewFactory implements WebViewFactory {

    private WebCookieManager cookieManager;

    @Override
    public ControllableWebView createWebView(Context context) {
        return new SyncUIThreadSystemWebViewImpl(context);
    }

    @Override
    public WebCookieManager getCookieManager() {
        // The cookie manager is created on the first call and the same instance is returned after
        // that.
        if (cookieManager == null) {
            cookieManager = new SystemCookieManager();
        }
        return cookieManager;
    }

    class SystemCookieManager implements WebCookieManager {

        SystemCookieManager() {
            // CookieSyncManager must have an instance before flush can call
            // CookieSyncManager.getInstance().sync().
            CookieSyncManager.createInstance(AppEnvironment.getInstance().getContext());
        }

        @Override
        public void setCookie(String url, String value) {
            try {
                android.webkit.CookieManager instance = android.webkit.CookieManager.getInstance();
                // Cookie acceptance is switched on before every write. Any exception is logged and
                // swallowed, so callers never see a failed write.
                instance.setAcceptCookie(true);
                instance.setCookie(url, value);
            } catch (Exception e) {
                Logger.error("SystemCookieManager", "setCookie failed", e);
            }


        }

        @Override
        public void flush() {
            try {
                CookieSyncManager.getInstance().sync();
                // flush()方法在API Level 21才加进来
                if (Build.VERSION.SDK_INT >= 21) {
                    android.webkit.CookieManager.getInstance().flush();
                }
            } catch (Exception e) {
                Logger.error("SystemCookieManager", "flush failed", e);
            }

        }

        @Override
        public String getCookie(String url) {
            // Unlike setCookie and flush, this call is not wrapped in a try, so platform
            // exceptions reach the caller.
            return android.webkit.CookieManager.getInstance().getCookie(url);
        }
    }
}
