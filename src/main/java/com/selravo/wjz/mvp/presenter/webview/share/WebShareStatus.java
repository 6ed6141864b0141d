package com.selravo.wjz.mvp.presenter.webview.share;

import com.lanrovan365.share.ShareController;

import java.util.HashMap;
import java.util.Map;

/**
 * The last result of each share a web page started, by its name (e.g. "wechatShare"):
 * 0 shared, 1 cancelled or failed. Each result also ends the share SDK's pending share
 * (ShareController.deliverResult), whose listener answers the page that asked for it.
 */
public class WebShareStatus {

    private static final Map<String, Integer> RESULTS = new HashMap<>();

    public static void notifyShareResult(String name, int status) {
        synchronized (WebShareStatus.class) {
            RESULTS.put(name, status);
        }
        ShareController.deliverResult(status);
    }

    /**
     * The last result of that share, or null when none came.
     */
    public static synchronized Integer getShareResult(String name) {
        return RESULTS.get(name);
    }
}
