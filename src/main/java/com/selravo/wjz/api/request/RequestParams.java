package com.selravo.wjz.api.request;

import com.selravo.wjz.utils.UserSession;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

/**
 * Request parameters the app sends with its web pages.
 */
public class RequestParams {

    /**
     * The login cookies: "uid" and the URL-encoded "token" of the signed-in user; empty when
     * logged out.
     */
    public static HashMap<String, String> getCookieParams() throws UnsupportedEncodingException {
        HashMap<String, String> params = new HashMap<>();
        long uid = UserSession.getInstance().getUserId();
        if (uid > 0) {
            params.put("uid", String.valueOf(uid));
            params.put("token", URLEncoder.encode(UserSession.getInstance().getToken(), "UTF-8"));
        }
        return params;
    }
}
