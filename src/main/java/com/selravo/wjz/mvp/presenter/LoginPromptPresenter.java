package com.selravo.wjz.mvp.presenter;

import android.app.AlertDialog;
import android.content.Context;

import com.selravo.wjz.mvp.BaseView;

/**
 * Asks a signed-out user to sign in first: a dialog over the screen of the view (the app has no
 * sign-in page of its own to open from it).
 */
public class LoginPromptPresenter {

    public static final String TITLE = "请先登录";

    private final BaseView view;

    public LoginPromptPresenter(BaseView view) {
        this.view = view;
    }

    public void showLoginDialog() {
        Context context = view.getView(android.R.id.content).getContext();
        new AlertDialog.Builder(context)
                .setTitle(TITLE)
                .setMessage("登录后才能使用欲购清单")
                .setPositiveButton("知道了", null)
                .show();
    }
}
