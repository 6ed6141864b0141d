/*
 * Holds the app-wide setup for the hybrid web view. init registers the web view module, the bridge
 * middlewares, the share auth handlers and an EventBus subscription, each only once. openPage and
 * openPageWithMenu push the session cookies, style the nav bar and start PlanckWebViewActivity.
 * Cookies are written both to WebView's CookieManager for the fixed cookieDomains and to
 * HeaderManager for each DomainConfig domain, and login and logout events refresh or clear both
 * stores. lifeMiddleWares is the list that PlanckWebViewActivity walks to forward its lifecycle
 * calls.
 */
package com.selravo.wjz.sdk.planck;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.android.wacai.webview.NavBarOption;
import com.android.wacai.webview.WebViewModule;
import com.android.wacai.webview.config.DomainConfig;
import com.android.wacai.webview.config.HeaderManager;
import com.android.wacai.webview.middleware.MiddlewareManager;
import com.selravo.wjz.api.request.RequestParams;
import com.selravo.wjz.mvp.presenter.webview.base.BaseEvent;
import com.selravo.wjz.op.util.UrlChecker;
import com.selravo.wjz.sdk.planck.auth.QqAuthInfo;
import com.selravo.wjz.sdk.planck.auth.WeixinAuthInfo;
import com.selravo.wjz.sdk.planck.auth.WeixinCircleAuthInfo;
import com.selravo.wjz.sdk.planck.bridge.midlleware.BindPhoneMiddleWare;
import com.selravo.wjz.sdk.planck.bridge.midlleware.BindWechatBridgeMiddleWare;
import com.selravo.wjz.sdk.planck.bridge.midlleware.DeviceIdBridgeMiddleWare;
import com.selravo.wjz.sdk.planck.bridge.midlleware.GoHomeMiddleWare;
import com.selravo.wjz.sdk.planck.bridge.midlleware.IMiddleWareLife;
import com.selravo.wjz.sdk.planck.bridge.midlleware.NavBarMiddleWare;
import com.selravo.wjz.sdk.planck.bridge.midlleware.WJZShareNoDialogMiddleWare;
import com.selravo.wjz.ui.tint.ThemeColors;
import com.lanrovan.android.middleware.ex.CompatTakePhotoPlugin;
import com.lanrovan.android.middleware.ex.ContactListPlugin;
import com.lanrovan.android.middleware.ex.ContactPlugin;
import com.lanrovan.lib.common.env.AppEnvironment;
import com.lanrovan.lib.common.module.ModuleManager;
import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.utils.UserSession;
import org.greenrobot.eventbus.EventBus;
import com.lanrovan.wjz.common.log.AppLogger;
import com.lanrovan365.share.AuthType;
import com.lanrovan365.share.util.AuthInfoRegister;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlanckManager {

    public static final String TAG = PlanckManager.class.getSimpleName();

    /**
     * getInstance returns this one object; state such as navBar and initialized belongs to
     * whichever instance init ran on.
     */
    public static PlanckManager INSTANCE = new PlanckManager();

    public static PlanckManager getInstance() {
        return INSTANCE;
    }

    /**
     * Assigned only in init. openPage and openPageWithMenu dereference it, so init must have run
     * before either is called.
     */
    private NavBarMiddleWare navBar;
    /**
     * Guards the one-time registrations so that repeated init calls do not add middlewares, auth
     * handlers or bus subscriptions twice.
     */
    private boolean initialized = false;
    /**
     * Domains used for CookieManager; the leading dot makes each cookie apply to subdomains as
     * well.
     */
    public String[] cookieDomains = new String[]{".moneyapp.example", ".bookkeeping.example"};

    /**
     * Middlewares that receive PlanckWebViewActivity's lifecycle callbacks; filled during init.
     */
    private List<IMiddleWareLife> lifeMiddleWares = new ArrayList<>(); //有生命周期的中间件

    public PlanckManager() {

    }

    /**
     * Runs once when the app starts (MyApplication.onCreate). Repeated calls only hand the current
     * application to the web view library again; the rest is done once initialized is set.
     */
    public void init() {
        // The web view library reads the app's context and sign-in state from here; it follows
        // the current application even when init has run before.
        AppEnvironment.getInstance().setup(MyApplication.getAppContext(), new AppEnvironment.Config() {
            @Override
            public boolean isLoggedIn() {
                return UserSession.getInstance().getUserId() > 0;
            }

            @Override
            public boolean isDebug() {
                return false;
            }
        });
        if (!initialized) {
            List<Class<?>> modules = new ArrayList<Class<?>>();
            modules.add(WebViewModule.class);
            ModuleManager.getInstance().registerModules(modules);

            MiddlewareManager.getInstance().addMiddleWare(new CompatTakePhotoPlugin());
            MiddlewareManager.getInstance().addMiddleWare(new ContactListPlugin());
            MiddlewareManager.getInstance().addMiddleWare(new ContactPlugin());
            navBar = NavBarMiddleWare.getInstance();
            // The same nav bar instance is registered with the bridge and kept here, so openPage
            // adjusts the one the web view uses.
            MiddlewareManager.getInstance().addMiddleWare(navBar);

            //获取设备的ID
            MiddlewareManager.getInstance().addMiddleWare(DeviceIdBridgeMiddleWare.getInstance());

            //处理微信绑定
            MiddlewareManager.getInstance().addMiddleWare(BindWechatBridgeMiddleWare.getInstance());

            //回到首页
            MiddlewareManager.getInstance().addMiddleWare(GoHomeMiddleWare.getInstance());

            //绑定手机号
            MiddlewareManager.getInstance().addMiddleWare(BindPhoneMiddleWare.getInstance());

            //不带弹窗的分享
            MiddlewareManager.getInstance().addMiddleWare(WJZShareNoDialogMiddleWare.getInstance());

            // The share middleware, already added to the bridge above, is also put on the
            // lifecycle list here.
            registerShareMiddleWare();

            registerAuthInfo();

            // Login and logout events set and clear the web cookies (onEventSubscribe).
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }

            initialized = true;
        }
    }

    private void registerShareMiddleWare() {
        addLifeMiddleWare(WJZShareNoDialogMiddleWare.getInstance());
    }

    private void addLifeMiddleWare(IMiddleWareLife life) {
        lifeMiddleWares.add(life);
    }

    public List<IMiddleWareLife> getLifeMiddleWares() {
        return lifeMiddleWares;
    }

    private void registerAuthInfo() {
        AuthInfoRegister.getInstance().register(AuthType.TYPE_QQ, new QqAuthInfo());
        AuthInfoRegister.getInstance().register(AuthType.TYPE_WEIXIN, new WeixinAuthInfo());
        AuthInfoRegister.getInstance().register(AuthType.TYPE_WEIXIN_CIRCLE, new WeixinCircleAuthInfo());
    }

    /**
     * Does nothing when UrlChecker rejects the url. Cookies are pushed before each open so the
     * page sees the current session; an encoding failure is only printed and the page still opens.
     * Any menu button left from an earlier page is cleared.
     */
    public void openPage(Context context, String url) {
        if (UrlChecker.check(url)) {
            try {
                setCookies(RequestParams.getCookieParams());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            //导航设置
            navBar.applyThemeColor(ThemeColors.getThemeColor());
            navBar.clearMenuBtn();
            startWebViewActivity(context, url);
        }
    }

    /**
     * Same flow as openPage, but it installs menuButton instead of clearing the menu.
     */
    public void openPageWithMenu(Context context, String url, NavBarOption.MenuButton menuButton) {
        if (UrlChecker.check(url)) {
            try {
                setCookies(RequestParams.getCookieParams());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            //导航设置
            navBar.applyThemeColor(ThemeColors.getThemeColor());
            navBar.applyMenuBtn(menuButton);
            startWebViewActivity(context, url);
        }
    }

    /**
     * Passes the url as from_url. FLAG_ACTIVITY_NEW_TASK is required when starting an activity
     * from a non-Activity context such as the application.
     */
    public void startWebViewActivity(Context context, String url) {
        //通用的打开页面
        Intent intent = new Intent(context, PlanckWebViewActivity.class);
        intent.putExtra("from_url", url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    /**
     * Example: {uid=7} adds the header "uid=7" for each DomainConfig domain and the cookie "uid=7"
     * on each of the two cookieDomains, then flushes once. A null or empty map changes nothing and
     * skips the flush.
     */
    public void setCookies(HashMap<String, String> cookies) {

        if (cookies != null && cookies.size() > 0) {
            Set<Map.Entry<String, String>> entrySet = cookies.entrySet();
            for (Map.Entry<String, String> e : entrySet) {
                String key = e.getKey();
                String value = e.getValue();
                addHeaderParam(key, value);
                setCookie(key, value);
            }
            flushCookies();
        }
    }

    private void addHeaderParam(String key, String value) {
        // Values are written exactly as given, with no encoding, as one key=value entry per pair.
        for (String domain : DomainConfig.getInstance().getDomains()) {
            HeaderManager.getInstance().addHeader(domain, String.format("%s=%s", key, value));
        }
    }

    private void setCookie(String name, String value) {
        for (String domain : cookieDomains) {
            CookieManager.getInstance().setCookie(domain, String.format("%s=%s", name, value));
        }
    }

    public void clearCookies() {
        CookieManager.getInstance().removeAllCookie();
        // The same cookies also stand in HeaderManager (setCookies puts them in both); they are
        // cleared there too, so pages opened after logout do not get the old uid and token in
        // their Cookie header.
        HeaderManager.getInstance().clear();
        flushCookies();
    }

    /**
     * cookieSyncManager.sync -> cookieManager.flush
     */
    private void flushCookies() {
        // CookieManager.flush exists only from API 21, hence the version check. Any exception is
        // caught and logged at debug level, so a failed flush never reaches openPage or the event
        // handler.
        try {
            CookieSyncManager.getInstance().sync();
            //5.0+
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                CookieManager.getInstance().flush();
            }
        } catch (Exception e) {
            AppLogger.with(TAG).debug("==> flush cookieManager failed !");
        }
    }


    /**
     * 处理登录和退出登录事件
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public <T extends BaseEvent> void onEventSubscribe(T event) {
        // Runs on the posting thread. A logout clears cookies, a login sets them again, and any
        // other type is ignored.
        if (event != null) {
            switch (event.getType()) {
                case BaseEvent.TYPE_LOGOUT:
                    clearCookies();
                    break;

                // Any exception while rebuilding the cookies is printed and swallowed; the stores
                // then keep whatever they held before.
                case BaseEvent.TYPE_LOGIN:
                    try {
                        setCookies(RequestParams.getCookieParams());
                    } catch (final Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }
}
