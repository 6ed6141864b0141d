/*
 * A shared Next whose proceed() does nothing. dispatchProgressChanged hands it to listeners
 * because that event runs through dispatchSync, which supplies no chain callback.
 */
package com.android.wacai.webview;

import com.android.wacai.webview.middleware.Next;

final class EmptyCallback implements Next {

    private EmptyCallback() {

    }

    private static final EmptyCallback instance = new EmptyCallback();

    public static Next getInstance() {
        return instance;
    }

    @Override
    public void proceed() {
        // nothing follows a synchronous dispatch
    }
}
