package com.selravo.wjz.home.util;

import android.content.Context;
import android.text.TextUtils;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.MyApplication;

/**
 * Turns an image path stored by the server into an address an image loader can open.
 */
public class ImageUrlHelper {

    /** Used when the application context is not there yet; same as the image_base_url string. */
    private static final String DEFAULT_BASE_URL = "http://127.0.0.1:8080/";

    private ImageUrlHelper() {
    }

    /**
     * "upload/a.jpg" and "/upload/a.jpg" both become image_base_url + "upload/a.jpg". An address
     * with a scheme (http://, https://, file://, content://) is returned as it is, and so are null
     * and "".
     */
    public static String toFullUrl(String url) {
        if (TextUtils.isEmpty(url) || url.contains("://")) {
            return url;
        }
        String base = getBaseUrl();
        if (!base.endsWith("/")) {
            base = base + "/";
        }
        String path = url;
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        return base + path;
    }

    private static String getBaseUrl() {
        Context context = MyApplication.getAppContext();
        if (context != null) {
            String base = context.getString(R.string.image_base_url);
            if (!TextUtils.isEmpty(base)) {
                return base;
            }
        }
        return DEFAULT_BASE_URL;
    }
}
