package com.selravo.wjz.logic;

import android.app.Activity;

/**
 * The sharing of one screen (the activity shares are started from).
 */
public class ShareManager {

    private final Activity activity;

    public ShareManager(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
