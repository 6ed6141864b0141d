package com.android.wacai.webview.support;

import com.android.wacai.webview.WebViewContext;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The web views opened as popups (for a user not yet signed in) that are still alive.
 */
public class PopupSession {

    private static final List<WebViewContext> CONTEXTS = new ArrayList<>();

    public static synchronized void register(WebViewContext context) {
        for (Iterator<WebViewContext> it = CONTEXTS.iterator(); it.hasNext(); ) {
            if (it.next().getState().isDestroyed()) {
                it.remove();
            }
        }
        CONTEXTS.add(context);
    }
}
