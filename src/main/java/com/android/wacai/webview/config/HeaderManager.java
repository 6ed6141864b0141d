package com.android.wacai.webview.config;

import android.net.Uri;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Cookie entries ("name=value") to send with pages of each configured domain. A page of the
 * domain (or a subdomain) is loaded with them joined in one Cookie header.
 */
public class HeaderManager {

    private static final HeaderManager INSTANCE = new HeaderManager();

    /** domain -> (name -> "name=value"); a later value of a name replaces the earlier one. */
    private final Map<String, Map<String, String>> cookies = new HashMap<>();

    public static HeaderManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addHeader(String domain, String entry) {
        Map<String, String> entries = cookies.get(domain);
        if (entries == null) {
            entries = new LinkedHashMap<>();
            cookies.put(domain, entries);
        }
        int eq = entry.indexOf('=');
        entries.put(eq < 0 ? entry : entry.substring(0, eq), entry);
    }

    /** Drops the entries of every domain. */
    public synchronized void clear() {
        cookies.clear();
    }

    /** The headers for that URL: {"Cookie": "a=1; b=2"}, or an empty map. */
    public synchronized Map<String, String> getHeaders(String url) {
        Map<String, String> headers = new HashMap<>();
        String host = url == null ? null : Uri.parse(url).getHost();
        if (host == null) {
            return headers;
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Map<String, String>> e : cookies.entrySet()) {
            String domain = e.getKey().startsWith(".") ? e.getKey().substring(1) : e.getKey();
            if (host.equals(domain) || host.endsWith("." + domain)) {
                for (String entry : e.getValue().values()) {
                    if (sb.length() > 0) {
                        sb.append("; ");
                    }
                    sb.append(entry);
                }
            }
        }
        if (sb.length() > 0) {
            headers.put("Cookie", sb.toString());
        }
        return headers;
    }
}
