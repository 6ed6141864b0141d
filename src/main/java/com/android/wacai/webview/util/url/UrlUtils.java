package com.android.wacai.webview.util.url;

import android.net.Uri;

/**
 * The popup flag of a URL: a query parameter (e.g. "popup=1") that marks a page opened as a
 * popup.
 */
public class UrlUtils {

    public static final String POPUP_PARAM = "popup";

    /**
     * A URL whose fragment is the flag (e.g. "https://a.example/p#popup") asks to be a popup: the
     * fragment becomes the query parameter "popup=1". Other URLs (and null) are returned as they
     * are.
     */
    public static String appendPopupFlag(String url, String flag) {
        if (url == null) {
            return null;
        }
        Uri uri = Uri.parse(url);
        if (!flag.equals(uri.getFragment())) {
            return url;
        }
        return uri.buildUpon().fragment(null).appendQueryParameter(POPUP_PARAM, "1").build().toString();
    }

    public static boolean isPopup(Uri uri) {
        try {
            return "1".equals(uri.getQueryParameter(POPUP_PARAM));
        } catch (UnsupportedOperationException e) {
            return false;
        }
    }
}
