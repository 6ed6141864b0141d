/*
 * Connects the platform WebChromeClient callbacks to LifeCycleDispatcher. It forwards JavaScript
 * dialogs, titles, progress and file-chooser requests, using the WebViewContext given at
 * construction. Dialog results are adapted into EventCallback objects, so whichever handler
 * answers the dialog also settles the WebView's JsResult. If the container is missing or
 * destroyed, dialogs are cancelled at once. For the API 21 file chooser, this client holds one
 * pending ValueCallback at a time, and deliverFileSelection settles it.
 */
package com.android.wacai.webview.webview;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Message;
import android.support.annotation.Keep;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.android.wacai.webview.EventCallback;
import com.android.wacai.webview.LifeCycleDispatcher;
import com.android.wacai.webview.WebViewContainer;
import com.android.wacai.webview.WebViewContext;

public class WacWebChromeClient extends WebChromeClient {
    private final String logTag = "WacWebChromeClient";

    /**
     * Holds the one outstanding API 21 file-chooser callback. It stays null whenever no chooser is
     * waiting.
     */
    private ValueCallback<Uri[]> fileCallback;
    private WebViewContext webViewContext;

    public WacWebChromeClient(WebViewContext webViewContext) {
        this.webViewContext = webViewContext;
    }

    @Override
    public void onCloseWindow(WebView window) {
        super.onCloseWindow(window);
        if (hasActiveController()) {
            webViewContext.getContainer().finish();
        }
    }

    /**
     * Returns false when either the context or its container is null, and also when the container
     * reports that it has been destroyed.
     */
    private boolean hasActiveController() {
        if (webViewContext != null) {
            WebViewContainer container = webViewContext.getContainer();
            return container != null && !container.isDestroyed();
        }
        return false;
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        // Returning true after cancel tells the WebView the dialog was handled, so a page in a
        // dead container gets no native alert.
        if (!hasActiveController()) {
            result.cancel();
            return true;
        }
        return LifeCycleDispatcher.onJsAlert(webViewContext, url, message, new EventCallback() {
            @Override
            public void confirm() {
                result.confirm();
            }

            @Override
            public void confirmWithInput(String input) {
                // An alert has no input field, so any entered text is dropped and the alert is
                // only confirmed.
                result.confirm();
            }

            @Override
            public void cancel() {
                result.cancel();
            }
        });
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
        if (!hasActiveController()) {
            result.cancel();
            return true;
        }
        return LifeCycleDispatcher.onJsConfirm(webViewContext, url, message, new EventCallback() {
            @Override
            public void confirm() {
                result.confirm();
            }

            @Override
            public void confirmWithInput(String input) {
                result.confirm();
            }

            @Override
            public void cancel() {
                result.cancel();
            }
        });
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
                              final JsPromptResult result) {
        if (!hasActiveController()) {
            result.cancel();
            return true;
        }
        return LifeCycleDispatcher.onJsPrompt(webViewContext, url, message, defaultValue,
                new EventCallback() {
                    @Override
                    public void confirm() {
                        result.confirm();
                    }

                    @Override
                    public void confirmWithInput(String input) {
                        // Only prompts pass the entered text back to the page as the dialog's
                        // return value.
                        result.confirm(input);
                    }

                    @Override
                    public void cancel() {
                        result.cancel();
                    }
                });
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        LifeCycleDispatcher.onReceivedTitle(webViewContext, title);
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // Returning true marks every console message as handled, so none reach the WebView's
        // default console logging.
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        LifeCycleDispatcher.onProgressChanged(webViewContext, newProgress);
    }

    @Keep
    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        ValueCallback callback = SingleFileCallbackAdapter.wrap(uploadMsg);
        LifeCycleDispatcher.onShowFileChooser(webViewContext, callback);
    }

    @Keep
    public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
        ValueCallback callback = FileArrayCallbackAdapter.wrap(uploadMsg);
        LifeCycleDispatcher.onShowFileChooser(webViewContext, callback);
    }

    @Keep
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType,
                                String capture) {
        ValueCallback callback = MultiFileCallbackAdapter.wrap(uploadMsg);
        LifeCycleDispatcher.onShowFileChooser(webViewContext, callback);
    }

    @Override
    @TargetApi(21)
    @Keep
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     WebChromeClient.FileChooserParams fileChooserParams) {
        // A chooser that is still open is answered with null before the new one is stored. This
        // ensures that every callback the WebView issued gets exactly one reply.
        if (fileCallback != null) {
            fileCallback.onReceiveValue(null);
            fileCallback = null;
        }
        fileCallback = filePathCallback;
        try {
            ValueCallback callback = FileChooserCallbackAdapter
                    .wrap(this);
            LifeCycleDispatcher.onShowFileChooser(webViewContext, callback);
        } catch (Throwable t) {
            fileCallback = null;
            return false;
        }
        return true;
    }

    /**
     * Sends a single URI as a one-element array, or null when nothing was chosen. The field is
     * cleared afterwards, so a second delivery would find it null.
     */
    final void deliverFileSelection(Uri uri) {
        if (uri != null) {
            fileCallback.onReceiveValue(new Uri[]{uri});
        } else {
            fileCallback.onReceiveValue(null);
        }
        fileCallback = null;
    }
}
