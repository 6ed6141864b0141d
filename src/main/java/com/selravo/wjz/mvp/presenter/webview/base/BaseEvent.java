package com.selravo.wjz.mvp.presenter.webview.base;

/**
 * An app event on EventBus, by type: 4 the user logged out, 5 the user logged in.
 */
public class BaseEvent {

    public static final int TYPE_LOGOUT = 4;
    public static final int TYPE_LOGIN = 5;

    private final int type;

    public BaseEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
