package com.android.wacai.webview.middleware;

import com.android.wacai.webview.WebViewContext;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func2;
import rx.functions.Func4;

/**
 * The middlewares, in the order they were added. An event goes through them one after the other:
 * asynchronous events (observe, dispatch) give each middleware a Next that hands the event to the
 * following one; synchronous events (dispatchSync) ask each in turn until one answers true.
 */
public class MiddlewareManager {

    private static final MiddlewareManager INSTANCE = new MiddlewareManager();

    private final List<Middleware> middlewares = new CopyOnWriteArrayList<>();

    public static MiddlewareManager getInstance() {
        return INSTANCE;
    }

    /** A middleware added before is not added again. */
    public void addMiddleWare(Middleware middleware) {
        if (!middlewares.contains(middleware)) {
            middlewares.add(middleware);
        }
    }

    /**
     * Runs func(middleware, webView, context, next) along the chain; the Observable emits webView
     * and completes once the last middleware proceeded. A middleware that never proceeds stops it.
     */
    public Observable<Object> observe(final WebViewContext webView,
                                      final Func4<Object, Object, Object, Object, Object> func) {
        return Observable.unsafeCreate(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(final Subscriber<? super Object> subscriber) {
                try {
                    run(webView, func, 0, new Runnable() {
                        @Override
                        public void run() {
                            if (!subscriber.isUnsubscribed()) {
                                subscriber.onNext(webView);
                                subscriber.onCompleted();
                            }
                        }
                    });
                } catch (Throwable t) {
                    subscriber.onError(t);
                }
            }
        });
    }

    /** Runs the chain at once, nobody waiting for its end. */
    public void dispatch(WebViewContext webView, Func4<Object, Object, Object, Object, Object> func) {
        run(webView, func, 0, null);
    }

    /**
     * Asks func(middleware, context) of each middleware; Boolean.TRUE from one stops there and is
     * the answer, otherwise Boolean.FALSE.
     */
    public Object dispatchSync(Func2<Object, Object, Object> func) {
        int index = 0;
        for (Middleware middleware : middlewares) {
            if (Boolean.TRUE.equals(func.call(middleware, new MiddlewareContext(index++)))) {
                return Boolean.TRUE;
            }
        }
        return Boolean.FALSE;
    }

    private void run(final WebViewContext webView, final Func4<Object, Object, Object, Object, Object> func,
                     final int index, final Runnable done) {
        if (index >= middlewares.size()) {
            if (done != null) {
                done.run();
            }
            return;
        }
        final AtomicBoolean proceeded = new AtomicBoolean(false);
        Next next = new Next() {
            @Override
            public void proceed() {
                // A second proceed() from the same middleware is ignored.
                if (proceeded.compareAndSet(false, true)) {
                    MiddlewareManager.this.run(webView, func, index + 1, done);
                }
            }
        };
        func.call(middlewares.get(index), webView, new MiddlewareContext(index), next);
    }
}
