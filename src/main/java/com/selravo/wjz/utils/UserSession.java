package com.selravo.wjz.utils;

import com.selravo.wjz.activity.MyApplication;

/**
 * The signed-in user, as kept in the preference file {@link #PREF_NAME}: the user id under
 * "user_id" (0 or missing when logged out) and the sync switch under "sync_enabled" (on when
 * missing). The login code writes these keys.
 */
public class UserSession {

    /** The preference file of the session. */
    public static final String PREF_NAME = "user_session";

    private static final UserSession INSTANCE = new UserSession();

    private UserSession() {
    }

    public static UserSession getInstance() {
        return INSTANCE;
    }

    /** The signed-in user's id; 0 when logged out. */
    public long getUserId() {
        return store().getLong("user_id", 0L);
    }

    /** Whether the user's bills sync with the server: signed in and the sync switch on. */
    public boolean isSyncEnabled() {
        return getUserId() > 0 && store().getBoolean("sync_enabled", true);
    }

    private PreferenceStore store() {
        return new PreferenceStore(MyApplication.getAppContext(), PREF_NAME);
    }
}
