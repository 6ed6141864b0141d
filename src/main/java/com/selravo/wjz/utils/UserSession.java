package com.selravo.wjz.utils;

import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.model.HpUser;
import com.selravo.wjz.model.api.UserPassport;
import com.selravo.wjz.mvp.presenter.webview.base.BaseEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The signed-in user, as kept in the preference file {@link #PREF_NAME}: the user id under
 * "user_id" (0 or missing when logged out), the server's token, the bound phone, e-mail and WeChat
 * account, and the sync switch under "sync_enabled" (on when missing).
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

    /** The token the server gave the signed-in user; empty when logged out. */
    public String getToken() {
        return store().getString("token", "");
    }

    /**
     * Keeps the user the server registered or signed in, and tells of the login. Callers pass false
     * for the flag.
     */
    public void saveUser(HpUser user, boolean flag) {
        PreferenceStore store = store();
        store.putLong("user_id", user.getUid());
        store.putString("nickname", user.getNickname());
        store.putString("token", user.getToken());
        store.putString("phone", user.getPhone());
        store.putString("email", user.getEmail());
        // The web page's cookies follow the signed-in user (PlanckManager.onEventSubscribe).
        EventBus.getDefault().post(new BaseEvent(BaseEvent.TYPE_LOGIN));
    }

    /** How the user signed in: 2 is WeChat. */
    public void setLoginType(int loginType) {
        store().putInt("login_type", loginType);
    }

    /** The phone and e-mail bound to the user. */
    public UserPassport getUserPassport() {
        return new UserPassport(store().getString("phone", ""), store().getString("email", ""));
    }

    public void savePhone(String phone) {
        store().putString("phone", phone);
    }

    public void saveWeixinInfo(String openId, String unionId, String nick) {
        PreferenceStore store = store();
        store.putString("wx_open_id", openId);
        store.putString("wx_union_id", unionId);
        store.putString("wx_nick", nick);
    }

    /** The union id of the bound WeChat account; empty when none is bound. */
    public String getWxUnionId() {
        return store().getString("wx_union_id", "");
    }

    /** Whether the gesture lock is on ("gesture_lock_on"). */
    public boolean isGestureLockOn() {
        return store().getBoolean("gesture_lock_on", false);
    }

    /** Marks the lock screen as showing (or not). */
    public void setLockShowing(boolean showing) {
        store().putBoolean("lock_showing", showing);
    }

    private PreferenceStore store() {
        return new PreferenceStore(MyApplication.getAppContext(), PREF_NAME);
    }

    /** Whether a user is signed in. */
    public boolean isLoggedIn() {
        return getUserId() > 0;
    }
}
