/*
 * Builds the navigation bar for each web view as it is created, then lets the rest of the
 * middleware chain run. The theme color and optional right menu button come from state set
 * beforehand on the one shared instance. The right menu button lasts for a single web view,
 * because it is cleared after the chain proceeds, while the theme color stays until it is changed.
 * Creating a web view registers two bridge middlewares, and destroying one unregisters them.
 */
package com.selravo.wjz.sdk.planck.bridge.midlleware;

import android.graphics.Color;
import android.view.View;

import com.android.wacai.webview.NavBarOption;
import com.android.wacai.webview.WebViewContext;
import com.android.wacai.webview.middleware.MiddlewareContext;
import com.android.wacai.webview.middleware.Next;
import com.android.wacai.webview.middleware.WebViewCreateListener;
import com.android.wacai.webview.middleware.WebViewDestroyListener;
import com.selravo.wjz.R;

public class NavBarMiddleWare implements WebViewCreateListener, WebViewDestroyListener {

    /**
     * Shared by every web view, so the color, button and back button kept here carry across web
     * views.
     */
    public static NavBarMiddleWare sInstance = new NavBarMiddleWare();
    private NavBarOption.BackButton mBackBtn;
    private NavBarOption.MenuButton mRightMenuBtn;
    /**
     * 0 means unset and selects the fixed fallback color, so a color whose int value is 0 cannot
     * be applied.
     */
    private int mThemeColor;

    public static NavBarMiddleWare getInstance() {
        return sInstance;
    }

    @Override
    public void onWebViewCreate(WebViewContext webViewContext, MiddlewareContext middlewareContext, final Next next) {
        NavBarOption navBarVM = new NavBarOption();

        navBarVM.style = NavBarOption.Style.RED;
        if (mThemeColor != 0) {
            navBarVM.themeColor = mThemeColor;
        } else {
            navBarVM.themeColor = Color.parseColor("#ffffff");
        }
        if (mRightMenuBtn != null) {
            navBarVM.rightMenuButtons = new NavBarOption.MenuButton[]{mRightMenuBtn};
        } else {
            navBarVM.rightMenuButtons = null;
        }
        navBarVM.backButton = createBackBtn();

        // The bar is updated and scrolling is turned off before the chain proceeds, so later
        // middleware in the chain sees the configured host.
        webViewContext.getHost().getNavBarController().update(webViewContext, navBarVM);
        webViewContext.getHost().setScrollEnabled(false);
        next.proceed();


        // The button was already copied into this web view's bar, so clearing it here means the
        // next web view shows no right button unless applyMenuBtn is called again first.
        clearMenuBtn();

        BindWechatBridgeMiddleWare.getInstance().onRegister();
        BindPhoneMiddleWare.getInstance().onRegister();
    }

    /**
     * Built on first use, then the same BackButton object is reused for every web view.
     */
    private NavBarOption.BackButton createBackBtn() {
        if (mBackBtn == null) {
            NavBarOption.BackButton backBtn = new NavBarOption.BackButton();
            backBtn.visible = true;
            backBtn.iconResId = R.drawable.ic_back_white;
            mBackBtn = backBtn;
        }
        return mBackBtn;
    }

    public void applyThemeColor(int themeColor) {
        mThemeColor = themeColor;
    }

    public void applyMenuBtn(NavBarOption.MenuButton menuButton) {
        mRightMenuBtn = menuButton;
    }

    /**
     * Only builds the button and does not apply it; pass the result to applyMenuBtn. The click
     * argument is cast to View before it reaches the listener.
     */
    public NavBarOption.MenuButton createMenuBtn(int iconResId, final View.OnClickListener listener) {
        NavBarOption.MenuButton navBarMenuBtnVM = new NavBarOption.MenuButton();
        navBarMenuBtnVM.onClick = (t) -> listener.onClick((View) t);
        navBarMenuBtnVM.iconResId = iconResId;
        return navBarMenuBtnVM;
    }

    public void clearMenuBtn() {
        mRightMenuBtn = null;
    }

    @Override
    public void onWebViewDestroy(WebViewContext webViewContext, MiddlewareContext middlewareContext) {
        // Unregisters the two bridges registered in onWebViewCreate. (Destroy reaches every
        // middleware in turn, so there is nothing to pass on.)
        BindWechatBridgeMiddleWare.getInstance().onUnRegister();
        BindPhoneMiddleWare.getInstance().onUnRegister();
    }
}
