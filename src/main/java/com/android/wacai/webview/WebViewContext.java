package com.android.wacai.webview;

/**
 * One web view as middlewares and bridges see it: its controller, container, host and state.
 */
public class WebViewContext {

    /** Whether the web view was destroyed. */
    public static class State {
        private volatile boolean destroyed;

        public boolean isDestroyed() {
            return destroyed;
        }

        void setDestroyed() {
            destroyed = true;
        }
    }

    private final ControllableWebView webView;
    private final State state = new State();
    private final PageLoader loader = new PageLoader();
    private String url;

    public WebViewContext(ControllableWebView webView) {
        this.webView = webView;
    }

    public ControllableWebView getWebView() {
        return webView;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public State getState() {
        return state;
    }

    /** Marks the web view destroyed: later page events are dropped. */
    public void markDestroyed() {
        state.setDestroyed();
    }

    public WebViewContainer getContainer() {
        return webView.getHost();
    }

    public WebController getController() {
        return webView instanceof ControllerHolder ? ((ControllerHolder) webView).getController() : null;
    }

    public WebViewHost getHost() {
        WebViewContainer container = getContainer();
        return container == null ? null : container.getHost();
    }

    public PageLoader getLoader() {
        return loader;
    }

    /** A web view that can tell its controller. */
    public interface ControllerHolder {
        WebController getController();
    }
}
