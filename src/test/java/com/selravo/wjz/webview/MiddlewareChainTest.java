/*
 * Checks the order in which the web screen calls registered middlewares. Two Recorder middlewares
 * are added to the MiddlewareManager singleton, and each appends "name:event" strings to the
 * shared EVENTS list. The test clears the list between phases and compares it with the expected
 * sequence at three points: after opening the page, after the link and page-finished callbacks
 * sent through the shadow's WebViewClient, and after the activity is destroyed. Listener methods
 * that receive a Next call proceed, so the event reaches the following middleware.
 */
package com.selravo.wjz.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.android.wacai.webview.WebViewContext;
import com.android.wacai.webview.error.WebError;
import com.android.wacai.webview.middleware.ActiveListener;
import com.android.wacai.webview.middleware.DeActiveListener;
import com.android.wacai.webview.middleware.MiddlewareContext;
import com.android.wacai.webview.middleware.MiddlewareManager;
import com.android.wacai.webview.middleware.Next;
import com.android.wacai.webview.middleware.PageFinishedListener;
import com.android.wacai.webview.middleware.UrlLoadListener;
import com.android.wacai.webview.middleware.WebViewCreateListener;
import com.android.wacai.webview.middleware.WebViewDestroyListener;
import com.selravo.wjz.ServerRule;
import com.selravo.wjz.sdk.planck.PlanckManager;
import com.selravo.wjz.sdk.planck.PlanckWebViewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The web screen's events reach each registered middleware in order, and a middleware
 * that claims a URL stops its load.
 */
@RunWith(RobolectricTestRunner.class)
public class MiddlewareChainTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Static and shared by both recorders, so one list shows how their entries interleave; the
     * test clears it before each phase.
     */
    static final List<String> EVENTS = new ArrayList<>();

    /**
     * A middleware that listens to all six events; name tags its entries, and claims is a URL
     * prefix it takes over, or null to claim nothing.
     */
    static class Recorder implements WebViewCreateListener, ActiveListener, DeActiveListener, UrlLoadListener,
            PageFinishedListener, WebViewDestroyListener {
        final String name;
        final String claims;

        Recorder(String name, String claims) {
            this.name = name;
            this.claims = claims;
        }

        @Override
        public void onWebViewCreate(WebViewContext webView, MiddlewareContext context, Next next) {
            EVENTS.add(name + ":create");
            // Hands the event on to the next middleware, which is why each expected list has B's
            // entry right after A's.
            next.proceed();
        }

        @Override
        public void onActive(WebViewContext webView, MiddlewareContext context, Next next) {
            EVENTS.add(name + ":active");
            next.proceed();
        }

        @Override
        public void onDeActive(WebViewContext webView, MiddlewareContext context, Next next) {
            EVENTS.add(name + ":inactive");
            next.proceed();
        }

        @Override
        public boolean onUrlLoad(WebViewContext webView, String url, MiddlewareContext context) {
            EVENTS.add(name + ":url " + url);
            return claims != null && url.startsWith(claims);
        }

        @Override
        public void onPageFinished(WebViewContext webView, WebError error, MiddlewareContext context, Next next) {
            EVENTS.add(name + ":finished");
            next.proceed();
        }

        @Override
        public void onWebViewDestroy(WebViewContext webView, MiddlewareContext context) {
            // Destroy gets no Next, yet the expected list still has both A:destroy and B:destroy.
            EVENTS.add(name + ":destroy");
        }
    }

    /**
     * Static finals, so the same two objects are handed to the singleton manager.
     */
    private static final Recorder FIRST = new Recorder("A", null);
    private static final Recorder SECOND = new Recorder("B", "https://claimed.example/");

    @Test
    public void eventsReachTheMiddlewaresInOrderAndAClaimedUrlIsNotLoaded() {
        MiddlewareManager.getInstance().addMiddleWare(FIRST);
        MiddlewareManager.getInstance().addMiddleWare(SECOND);
        // Cleared after registering so the list holds only what opening the page triggers.
        EVENTS.clear();

        Activity home = WebPages.home();
        String start = "https://m.bookkeeping.example/start";
        PlanckManager.getInstance().openPage(home, start);
        ActivityController<PlanckWebViewActivity> controller = WebPages.startedScreen(home);
        WebView webView = WebPages.webView(controller.get());
        // Each event reaches A and then B, and both URL callbacks for the start address come
        // before activation.
        assertEquals(Arrays.asList("A:create", "B:create", "A:url " + start, "B:url " + start, "A:active", "B:active"),
                EVENTS);
        assertEquals(start, shadowOf(webView).getLastLoadedUrl());

        EVENTS.clear();
        // The page follows a link that the second middleware claims: not loaded.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://claimed.example/pay"));
        assertEquals(start, shadowOf(webView).getLastLoadedUrl());
        // An unclaimed link is loaded through the controller.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://m.bookkeeping.example/next"));
        // The controller's load is posted, so the looper must run before the new URL shows as
        // loaded.
        WebPages.idle();
        assertEquals("https://m.bookkeeping.example/next", shadowOf(webView).getLastLoadedUrl());
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://m.bookkeeping.example/next");
        // The next URL appears twice for each middleware: once from shouldOverrideUrlLoading and
        // once from the load the controller then makes.
        assertEquals(Arrays.asList("A:url https://claimed.example/pay", "B:url https://claimed.example/pay",
                "A:url https://m.bookkeeping.example/next", "B:url https://m.bookkeeping.example/next",
                "A:url https://m.bookkeeping.example/next", "B:url https://m.bookkeeping.example/next",
                "A:finished", "B:finished"), EVENTS);

        EVENTS.clear();
        // Pausing and stopping produce the inactive entries, and destroying produces the destroy
        // entries, each for A and then B.
        controller.pause().stop().destroy();
        assertEquals(Arrays.asList("A:inactive", "B:inactive", "A:destroy", "B:destroy"), EVENTS);
    }
}
