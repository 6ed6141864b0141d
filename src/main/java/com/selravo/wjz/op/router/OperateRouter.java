package com.selravo.wjz.op.router;

import android.app.Activity;

import com.github.mzule.activityrouter.router.Routers;
import com.selravo.wjz.op.util.UrlChecker;
import com.selravo.wjz.sdk.planck.PlanckManager;

/**
 * Opens operation links (advices, notices) of one page of one sheet.
 */
public class OperateRouter {

    private final Activity activity;
    private int page;
    private long sheetId;

    public OperateRouter(Activity activity) {
        this.activity = activity;
    }

    public void init(int page, long sheetId) {
        this.page = page;
        this.sheetId = sheetId;
    }

    /**
     * Opens the link: a web page (http or https) in the app's web page screen
     * (PlanckManager.openPage), any other link through the app's router; extra is passed by
     * callers that have one.
     */
    public boolean open(boolean fromUser, String url, Object extra) {
        if (UrlChecker.check(url)) {
            PlanckManager.getInstance().openPage(activity, url);
            return true;
        }
        return Routers.open(activity, url);
    }
}
