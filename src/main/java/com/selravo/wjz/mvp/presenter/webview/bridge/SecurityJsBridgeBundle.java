package com.selravo.wjz.mvp.presenter.webview.bridge;

/**
 * What the app's JS bridges answer a page.
 */
public class SecurityJsBridgeBundle {

    /** {"code": n}: 0 done, 1 not done. */
    public static class JSBaseModel {
        private int code;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }
    }
}
