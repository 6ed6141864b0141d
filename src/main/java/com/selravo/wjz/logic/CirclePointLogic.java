package com.selravo.wjz.logic;

import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.utils.PreferenceStore;

/**
 * The small red dots that mark something new, kept in the preference file "circle_point" under
 * "point_" plus the dot's id (1: a new notice from the server).
 */
public final class CirclePointLogic {

    private CirclePointLogic() {
    }

    /** Marks the dot of the id as shown until it is seen. */
    public static void showPoint(long id) {
        new PreferenceStore(MyApplication.getAppContext(), "circle_point").putBoolean("point_" + id, true);
    }
}
