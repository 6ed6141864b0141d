package com.selravo.wjz.helper.user;

import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.utils.PreferenceStore;
import com.selravo.wjz.utils.UserSession;

import java.util.HashMap;

/**
 * The names of the current sheet's members, by user id, for the bill rows of other members. A
 * local install knows only the current user: its name is kept under "user_name" in the session's
 * preference file ("我" when none).
 */
public class UserNameManager {

    private static final UserNameManager INSTANCE = new UserNameManager();

    private UserNameManager() {
    }

    public static UserNameManager getInstance() {
        return INSTANCE;
    }

    public HashMap<Long, String> getUserNames() {
        HashMap<Long, String> names = new HashMap<>();
        String name = new PreferenceStore(MyApplication.getAppContext(), UserSession.PREF_NAME).getString("user_name", "我");
        names.put(UserSession.getInstance().getUserId(), name);
        return names;
    }
}
