package com.android.wacai.webview;

public interface WebCookieManager {
    void setCookie(String url, String value);

    void flush();

    String getCookie(String url);
}
