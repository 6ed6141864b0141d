/*
 * Checks two behaviours of the system web view. The "accessibilityTraversal" JavaScript interface
 * is gone once the view has its controller. A URL loaded through the fragment's controller becomes
 * the WebView's last loaded URL.
 */
package com.selravo.wjz.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.android.wacai.webview.webview.SystemWebViewFactory;
import com.android.wacai.webview.webview.SystemWebViewImpl;
import com.android.wacai.webview.webview.WebControllerImpl;
import com.selravo.wjz.ServerRule;
import com.selravo.wjz.sdk.planck.PlanckManager;
import com.selravo.wjz.sdk.planck.PlanckWebViewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The web view drops the "accessibilityTraversal" interface, and a URL the controller lets
 * through reaches the web view.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemWebViewTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void theAccessibilityTraversalInterfaceIsRemoved() {
        Activity home = WebPages.home();
        // Built straight from the factory without a screen, so the test controls when the
        // controller is set.
        SystemWebViewImpl webView = (SystemWebViewImpl) new SystemWebViewFactory().createWebView(home);
        // Adds the interface before the controller is set, and the assert shows it is absent
        // afterwards.
        webView.addJavascriptInterface(new Object(), "accessibilityTraversal");
        webView.setController(new WebControllerImpl(webView));
        assertNull(shadowOf(webView).getJavascriptInterface("accessibilityTraversal"));
    }

    @Test
    public void aLoadedUrlReachesTheWebView() {
        Activity home = WebPages.home();
        PlanckManager.getInstance().openPage(home, "https://m.bookkeeping.example/a");
        PlanckWebViewActivity screen = WebPages.startedScreen(home).get();
        // null passes no extra headers with the load.
        WebPages.fragment(screen).getWebViewContext().getController().loadUrl("https://m.bookkeeping.example/b", null);
        // The load reaches the web view through the main looper, so it shows only after idle.
        WebPages.idle();
        assertEquals("https://m.bookkeeping.example/b", shadowOf(WebPages.webView(screen)).getLastLoadedUrl());
    }
}
