package com.android.wacai.webview.error;

/**
 * A page that failed to load: WebViewClient's error code, its description and the failing URL.
 */
public class WebError {

    private final int code;
    private final String description;
    private final String url;

    public WebError(int code, String description, String url) {
        this.code = code;
        this.description = description;
        this.url = url;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }
}
