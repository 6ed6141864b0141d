package com.selravo.wjz.mvp.presenter.webview.share;

import java.util.HashMap;
import java.util.Map;

/**
 * The last result of each share a web page started, by its name (e.g. "wechatShare"):
 * 0 shared, 1 cancelled or failed.
 */
public class WebShareStatus {

    private static final Map<String, Integer> RESULTS = new HashMap<>();

    public static synchronized void notifyShareResult(String name, int status) {
        RESULTS.put(name, status);
    }

    /**
     * The last result of that share, or null when none came.
     */
    public static synchronized Integer getShareResult(String name) {
        return RESULTS.get(name);
    }
}
