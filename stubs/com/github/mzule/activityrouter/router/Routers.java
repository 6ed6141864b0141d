// Stand-in for ActivityRouter (com.github.mzule.activityrouter, not served): opens a link as an
// ACTION_VIEW intent, so whatever activity declares the link's scheme and host in the manifest
// (or a browser, for http) receives it.
package com.github.mzule.activityrouter.router;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class Routers {

    /**
     * False when nothing on the device handles the link.
     */
    public static boolean open(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setPackage(context.getPackageName());
        if (context.getPackageManager().resolveActivity(intent, 0) == null) {
            intent.setPackage(null);
            if (context.getPackageManager().resolveActivity(intent, 0) == null) {
                return false;
            }
        }
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }
}
