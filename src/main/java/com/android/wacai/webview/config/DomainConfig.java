package com.android.wacai.webview.config;

import com.lanrovan.lib.common.env.AppEnvironment;
import com.selravo.wjz.R;

import java.util.Arrays;
import java.util.List;

/**
 * The domains whose pages get the app's login cookies: the string array webview_domains.
 */
public class DomainConfig {

    private static final DomainConfig INSTANCE = new DomainConfig();

    public static DomainConfig getInstance() {
        return INSTANCE;
    }

    public List<String> getDomains() {
        return Arrays.asList(AppEnvironment.getInstance().getContext().getResources()
                .getStringArray(R.array.webview_domains));
    }
}
