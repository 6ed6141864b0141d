/*
 * Routes WebView lifecycle and page events to the registered middleware through MiddlewareManager.
 * Each public onX method builds a small Func holding the event's data. Chained events pass a Func4
 * to dispatch or observe, and the matching dispatchX receives a Next that continues the chain.
 * Events that need an answer pass a Func2 to dispatchSync; these get no Next, and their dispatchX
 * returns the middleware's result. Most page events are dropped once the context's state reports
 * destroyed.
 */
package com.android.wacai.webview;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.ValueCallback;

import com.android.wacai.webview.error.WebError;
import com.android.wacai.webview.middleware.ActiveListener;
import com.android.wacai.webview.middleware.BeforeWebViewCreateListener;
import com.android.wacai.webview.middleware.DeActiveListener;
import com.android.wacai.webview.middleware.Middleware;
import com.android.wacai.webview.middleware.MiddlewareContext;
import com.android.wacai.webview.middleware.MiddlewareManager;
import com.android.wacai.webview.middleware.Next;
import com.android.wacai.webview.middleware.PageEventListener;
import com.android.wacai.webview.middleware.PageFinishedListener;
import com.android.wacai.webview.middleware.UrlLoadListener;
import com.android.wacai.webview.middleware.WebViewCreateListener;
import com.android.wacai.webview.middleware.WebViewDestroyListener;
import com.lanrovan.lib.common.log.Logger;

import rx.Observable;

public class LifeCycleDispatcher {

    /**
     * Returns the Observable from observe and does not dispatch directly, so the caller controls
     * consumption. Unlike onActive, this method makes no destroyed-state check.
     */
    public static Observable<Object> onBeforeWebViewCreate(WebViewContext webView) {
        return MiddlewareManager.getInstance().observe(webView, BeforeCreateFunc.getInstance());
    }

    /**
     * Every chained dispatchX follows the same rule. A middleware that implements the matching
     * listener receives callback and must call proceed to continue. Any other middleware proceeds
     * at once, so it never stalls the chain. The method returns null only because Func4 requires a
     * return value.
     */
    static Object dispatchBeforeWebViewCreate(Middleware handler, WebViewContext webView, MiddlewareContext webContext
            , Next callback) {
        if (handler instanceof BeforeWebViewCreateListener) {
            ((BeforeWebViewCreateListener) handler).beforeOnWebViewCreate(webView, webContext, callback);
        } else {
            callback.proceed();
        }
        return null;
    }

    public static Observable<Object> onWebViewCreate(WebViewContext webView) {
        if (Logger.DEBUG) Logger.debug("LifeCycleDispatcher", "onWebViewCreate:" + webView);
        // WebViewCreateFunc captures webView, and that captured context is what reaches the
        // listeners.
        return MiddlewareManager.getInstance().observe(webView, WebViewCreateFunc.create(webView));
    }

    /**
     * maybeWebView is the context captured in the Func. The listener receives it, and the per-call
     * webView parameter is not used here.
     */
    static Object dispatchWebViewCreate(WebViewContext maybeWebView, Middleware handler
            , WebViewContext webView, MiddlewareContext webContext, Next callback) {
        if (handler instanceof WebViewCreateListener) {
            if (Logger.DEBUG) {
                Logger.debug("LifeCycleDispatcher",
                        String.format("run onWebViewCreate in %s", handler.getClass().getName()));
            }
            ((WebViewCreateListener) handler).onWebViewCreate(maybeWebView, webContext, callback);
        } else {
            //do nothing and call calllback
            callback.proceed();
        }
        return null;
    }

    public static void onActive(WebViewContext maybeWebView) {
        if (Logger.DEBUG) Logger.debug("LifeCycleDispatcher", "onActive");
        // Once the context is destroyed, no middleware is invoked for activation.
        if (maybeWebView.getState().isDestroyed()) {
            return;
        }
        MiddlewareManager.getInstance().dispatch(maybeWebView, ActiveFunc.create(maybeWebView));

    }

    /**
     * The listener gets the webView captured by ActiveFunc, not the per-call context.
     */
    static Object dispatchActive(WebViewContext webView, Middleware handler,
            WebViewContext context, MiddlewareContext webContext, Next callback) {
        if (handler instanceof ActiveListener) {
            if (Logger.DEBUG) {
                Logger.debug("LifeCycleDispatcher",
                        String.format("run onActive in %s ", handler.getClass().getName()));
            }
            ((ActiveListener) handler).onActive(webView, webContext, callback);
        } else {
            callback.proceed();
        }
        return null;
    }

    public static boolean shouldOverrideUrlLoad(WebViewContext maybeWebView, String url) {
        if (Logger.DEBUG) Logger.debug("LifeCycleDispatcher", "onUrlLoad:" + url);
        // A destroyed context reports the URL as overridden (true) without asking any middleware.
        if (maybeWebView.getState().isDestroyed()) {
            return true;
        }
        // The Object from dispatchSync is cast to Boolean and then unboxed. A null result would
        // throw NullPointerException at this point.
        return (Boolean) MiddlewareManager.getInstance().dispatchSync(UrlLoadFunc.create(maybeWebView, url));
    }

    static Boolean dispatchUrlLoad(WebViewContext webView, String url, Middleware handler
            , MiddlewareContext webContext) {
        // The default is false, so a middleware that is not a UrlLoadListener never claims the
        // URL. This path gets no Next because it runs through dispatchSync.
        boolean result = false;
        if (handler instanceof UrlLoadListener) {
            result = ((UrlLoadListener) handler).onUrlLoad(webView, url, webContext);
            if (Logger.DEBUG) {
                Logger.debug("LifeCycleDispatcher"
                        , String.format("run onUrlLoad in %s with value %s"
                                , handler.getClass().getName(), result)
                );
            }
        }
        return result;

    }

    public static void onPageFinished(WebViewContext maybeWebView, String url, WebError webError) {
        if (Logger.DEBUG) {
            Logger.debug("LifeCycleDispatcher", "onPageFinished:" + url);
            if (webError != null) {
                Logger.debug("LifeCycleDispatcher", "WebError:" + webError.getDescription());
            }
        }
        // The destroyed check comes after logging, so a load on a destroyed view is still logged
        // in debug builds.
        if (maybeWebView.getState().isDestroyed()) {
            return;
        }
        MiddlewareManager.getInstance().dispatch(maybeWebView, PageFinishedFunc.create(webError));
    }

    /**
     * webError is null when onPageFinished had no error to log. It is passed to listeners as is,
     * so they must handle null.
     */
    static Object dispatchPageFinished(WebError webError, Middleware handler,
            WebViewContext webView, MiddlewareContext webContext, Next callback) {
        if (handler instanceof PageFinishedListener) {
            if (Logger.DEBUG) {
                Logger.debug("LifeCycleDispatcher",
                        String.format("run onPageFinished in %s ", handler.getClass().getName()));
            }
            ((PageFinishedListener) handler).onPageFinished(webView, webError, webContext, callback);
        } else {
            callback.proceed();
        }
        return null;
    }

    public static void onDeActive(WebViewContext maybeWebView) {
        if (Logger.DEBUG) Logger.debug("LifeCycleDispatcher", "onDeActive");
        if (maybeWebView.getState().isDestroyed()) {
            return;
        }
        // Uses the stateless shared instance, so listeners receive the manager's per-call context.
        MiddlewareManager.getInstance().dispatch(maybeWebView, DeActiveFunc.getInstance());

    }

    static Object dispatchDeActive(Middleware handler, WebViewContext webView, MiddlewareContext webContext,
            Next callback) {
        if (handler instanceof DeActiveListener) {
            if (Logger.DEBUG) {
                Logger.debug("LifeCycleDispatcher",
                        String.format("run onDeActive in %s ", handler.getClass().getName()));
            }
            ((DeActiveListener) handler).onDeActive(webView, webContext, callback);
        } else {
            callback.proceed();
        }
        return null;
    }

    public static void onWebViewDestroyed(WebViewContext webView) {
        if (Logger.DEBUG) Logger.debug("LifeCycleDispatcher", "onWebViewDestroyed:" + webView);
        // Dispatches even if the state is already destroyed, and the result of dispatchSync is
        // discarded.
        MiddlewareManager.getInstance().dispatchSync(WebViewDestroyedFunc.create(webView));

    }

    /**
     * Destroy listeners get no Next, so they cannot hold up or stop the remaining middleware.
     */
    static Object dispatchWebViewDestroy(WebViewContext webView, Middleware handler,
            MiddlewareContext webContext) {
        if (handler instanceof WebViewDestroyListener) {
            if (Logger.DEBUG) {
                Logger.debug("LifeCycleDispatcher",
                        String.format("run onWebViewDestroy in %s", handler.getClass().getName()));
            }
            ((WebViewDestroyListener) handler).onWebViewDestroy(webView, webContext);
        }
        return null;
    }

    public static void onUrlEvent(WebViewContext maybeWebView, String url) {
        if (maybeWebView.getState().isDestroyed()) {
            return;
        }
        // Only the URL is captured; the context reaches listeners through the manager's per-call
        // argument.
        MiddlewareManager.getInstance().dispatch(maybeWebView, UrlEventFunc.create(url));

    }

    static Object dispatchUrlEvent(String url, Middleware handler,
            WebViewContext maybeWebView, MiddlewareContext webContext, Next callback) {
        // URL events go to PageEventListener and have no listener interface of their own.
        if (handler instanceof PageEventListener) {
            ((PageEventListener) handler).onUrlEvent(maybeWebView, url, webContext, callback);
        } else {
            callback.proceed();
        }
        return null;
    }

    public static void onProgressChanged(WebViewContext maybeWebView, int newProgress) {
        if (maybeWebView.getState().isDestroyed()) {
            return;
        }
        // Progress runs through dispatchSync, and the returned value is ignored.
        MiddlewareManager.getInstance().dispatchSync(ProgressChangedFunc.create(maybeWebView, newProgress));

    }

    static Object dispatchProgressChanged(WebViewContext maybeWebView,
            int newProgress, Middleware handler, MiddlewareContext webContext) {
        if (handler instanceof PageEventListener) {
            PageEventListener pageEventListener = (PageEventListener) handler;
            // EmptyCallback stands in for Next, so a listener written for chained events can call
            // proceed() without effect.
            pageEventListener.onProgressChanged(maybeWebView, newProgress, webContext, EmptyCallback.getInstance());

        }
        return null;
    }

    public static boolean onJsAlert(WebViewContext maybeWebView, String url,
            String message, EventCallback callback) {
        // There is no destroyed-state check here. The Object result is cast through Boolean to
        // boolean, so a null result throws NullPointerException.
        return (boolean) MiddlewareManager.getInstance()
                .dispatchSync(JsAlertFunc.create(maybeWebView, url, message, callback));
    }

    /**
     * url and message reach the listener unchanged. Middleware that isn't a PageEventListener
     * yields false.
     */
    static Boolean dispatchJsAlert(WebViewContext webView, String url,
            String message, EventCallback callback, Middleware handler,
            MiddlewareContext webContext) {
        // A middleware that does not implement PageEventListener reports the alert as unhandled
        // (false).
        if (!(handler instanceof PageEventListener)) {
            return false;
        }
        PageEventListener pageEventListener = (PageEventListener) handler;
        return pageEventListener
                .onJsAlert(webView, url, message, callback, webContext);

    }

    /**
     * Same shape as onJsAlert, but routed to onJsConfirm.
     */
    public static boolean onJsConfirm(WebViewContext maybeWebView, String url,
            String message, EventCallback callback) {
        return (boolean) MiddlewareManager.getInstance()
                .dispatchSync(JsConfirmFunc.create(maybeWebView, url, message, callback));
    }

    static Boolean dispatchJsConfirm(WebViewContext webView, String url,
            String message, EventCallback callback, Middleware handler,
            MiddlewareContext webContext) {
        if (!(handler instanceof PageEventListener)) {
            return false;
        }
        PageEventListener pageEventListener = (PageEventListener) handler;
        return pageEventListener
                .onJsConfirm(webView, url, message, callback, webContext);

    }

    /**
     * Like onJsAlert, with the prompt's default input as well.
     */
    public static boolean onJsPrompt(WebViewContext maybeWebView, String url, String message,
            String defaultValue, EventCallback callback) {
        return (boolean) MiddlewareManager.getInstance()
                .dispatchSync(JsPromptFunc.create(maybeWebView, url, message, defaultValue, callback));
    }

    static Boolean dispatchJsPrompt(WebViewContext webView, String url,
            String message, String defaultValue, EventCallback callback,
            Middleware handler, MiddlewareContext webContext) {
        if (!(handler instanceof PageEventListener)) {
            return false;
        }
        PageEventListener pageEventListener = (PageEventListener) handler;
        return pageEventListener
                .onJsPrompt(webView, url, message, defaultValue, callback, webContext);

    }

    public static void onReceivedTitle(WebViewContext maybeWebView, String title) {

        // Unlike onUrlEvent, this method dispatches without checking whether the context is
        // destroyed.
        MiddlewareManager.getInstance().dispatch(maybeWebView, ReceivedTitleFunc.create(title));
    }

    static Object dispatchReceivedTitle(String title, Middleware handler,
            WebViewContext maybeWebView, MiddlewareContext webContext, Next callback) {

        if (handler instanceof PageEventListener) {
            PageEventListener pageEventListener = (PageEventListener) handler;
            pageEventListener.onReceivedTitle(maybeWebView, title, webContext, callback);

        } else {
            // A middleware that does not listen for titles proceeds at once, so later middleware
            // still receive the title.
            callback.proceed();
        }
        return null;
    }

    public static void onActivityResult(WebViewContext maybeWebView, int requestCode
            , int resultCode, Intent data) {

        // The Func captures maybeWebView, and dispatchActivityResult passes that captured context,
        // not the per-call one, to listeners.
        MiddlewareManager.getInstance().dispatch(maybeWebView,
                ActivityResultFunc.create(maybeWebView, requestCode, resultCode, data));
    }


    /**
     * The webView parameter is the manager's per-call context. It is unused here in favour of the
     * captured maybeWebView.
     */
    static Object dispatchActivityResult(WebViewContext maybeWebView, int requestCode
            , int resultCode, Intent data, Middleware handler, WebViewContext webView,
            MiddlewareContext webContext, Next callback) {

        if (handler instanceof PageEventListener) {
            PageEventListener pageEventListener = (PageEventListener) handler;
            pageEventListener.
                    onActivityResult(maybeWebView, requestCode, resultCode, data, webContext, callback);

        } else {
            callback.proceed();
        }
        return null;
    }

    public static void onReceivedSslError(WebViewContext maybeWebView, SslHandler sslHandler,
            SslError sslError) {

        // The Boolean returned by the middleware is discarded. Only what listeners do with
        // sslHandler has any effect beyond this call.
        MiddlewareManager.getInstance().dispatchSync(SslErrorFunc.create(maybeWebView, sslHandler, sslError));
    }

    static Boolean dispatchReceivedSslError(WebViewContext maybeWebView,
            SslHandler sslHandler, SslError sslError, Middleware handler
            , MiddlewareContext webContext) {

        // A middleware that is not a PageEventListener yields false and does not touch sslHandler.
        if (handler instanceof PageEventListener) {
            PageEventListener pageEventListener = (PageEventListener) handler;
            return pageEventListener
                    .onReceivedSslError(maybeWebView, sslHandler, sslError, webContext);
        }
        return false;
    }

    /**
     * callback is held in the Func and passed to listeners. Middleware that isn't a
     * PageEventListener proceeds via next without touching it.
     */
    public static void onShowFileChooser(WebViewContext maybeWebView, ValueCallback<Uri> callback) {

        MiddlewareManager.getInstance().dispatch(maybeWebView, FileChooserFunc.create(maybeWebView, callback));
    }

    static Object dispatchShowFileChooser(WebViewContext maybeWebView, ValueCallback callback,
            Middleware handler, WebViewContext webView, MiddlewareContext webContext, Next next) {

        if (handler instanceof PageEventListener) {
            PageEventListener pageEventListener = (PageEventListener) handler;
            // The listener gets the captured maybeWebView, and the per-call webView parameter is
            // ignored.
            pageEventListener.onShowFileChooser(maybeWebView, callback, webContext, next);

        } else {
            next.proceed();
        }
        return null;
    }
}
