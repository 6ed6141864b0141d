package com.android.wacai.webview.share;

import com.android.wacai.webview.WebViewContext;
import com.lanrovan365.share.ShareData;

import org.json.JSONObject;

/**
 * The share data of a page's "share" call: title, url, image (icon) and description; a missing
 * url is the page's own URL.
 */
public class ShareDataFactory {

    public static ShareData create(JSONObject args, WebViewContext context) {
        ShareData data = new ShareData();
        data.setTitle(opt(args, "title"));
        data.setDescription(opt(args, "description"));
        String url = opt(args, "url");
        if (url == null && context.getController() != null) {
            url = context.getController().getCurrentUrl();
        }
        data.setUrl(url);
        String image = opt(args, "image");
        data.setImagePath(image != null ? image : opt(args, "imageUrl"));
        return data;
    }

    private static String opt(JSONObject args, String key) {
        String s = args.optString(key);
        return s == null || s.isEmpty() ? null : s;
    }
}
