package com.android.wacai.webview;

import com.android.wacai.webview.jsbridge.handler.JsBridgeRegistry;
import com.android.wacai.webview.jsbridge.handler.ShareHandler;
import com.android.wacai.webview.jsbridge.handler.ToolbarHandler;
import com.android.wacai.webview.middleware.MiddlewareManager;
import com.android.wacai.webview.middleware.TitleMiddleware;
import com.lanrovan.lib.common.module.ModuleManager;

/**
 * The web view library as a module: registering it registers the library's JS handlers
 * ("share", "toolbar") for every web view, and its middleware that shows the page's title in the
 * nav bar.
 */
public class WebViewModule implements ModuleManager.Module {

    @Override
    public void onRegister() {
        if (JsBridgeRegistry.getHandler("share") == null) {
            JsBridgeRegistry.register("share", new ShareHandler());
        }
        if (JsBridgeRegistry.getHandler("toolbar") == null) {
            JsBridgeRegistry.register("toolbar", new ToolbarHandler());
        }
        MiddlewareManager.getInstance().addMiddleWare(new TitleMiddleware());
    }
}
