package com.selravo.wjz.op.util;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Whether a link may be opened in the app's web page: an http or https URL with a host.
 */
public class UrlChecker {

    public static boolean check(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) && !TextUtils.isEmpty(uri.getHost());
    }
}
