/*
 * Checks the active network's type using the app context held by AppEnvironment.
 */
package com.android.wacai.webview.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lanrovan.lib.common.env.AppEnvironment;

public class NetworkUtils {

    /** Whether the active network is Wi-Fi. */
    public static boolean isWifi() {
        Context context = AppEnvironment.getInstance().getContext();
        // No context, no connectivity service or no active network all count as not Wi-Fi.
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Only the network type is compared; its connected state is not checked.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
