package com.android.wacai.webview;

/**
 * Which URLs the library treats itself, and closing a web view that has nothing to show.
 */
public class NavigationHelper {

    /** The library's own navigation page, shown before the start URL. */
    public static final String NAVIGATION_URL = "file:///android_asset/wac_navigation.html";

    /** Pages the web view holds itself (files, inline data, about:). */
    public static boolean isInternalUrl(String url) {
        return url != null && (url.startsWith("file:") || url.startsWith("data:") || url.startsWith("about:"));
    }

    public static boolean isNavigationUrl(String url) {
        return url != null && url.startsWith(NAVIGATION_URL);
    }

    /** A web view without a start URL has nothing to show: its screen is closed. */
    public static void closeWebView(ControllableWebView webView) {
        WebController controller = webView.getWebViewContext() == null ? null
                : webView.getWebViewContext().getController();
        if (controller == null) {
            return;
        }
        String start = controller.getStartUrl();
        WebViewContainer container = controller.getContainer();
        if ((start == null || start.length() == 0) && container != null && !container.isDestroyed()) {
            container.finish();
        }
    }
}
