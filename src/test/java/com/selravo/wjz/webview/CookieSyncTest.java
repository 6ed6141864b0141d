/*
 * Checks that the login and logout events posted on the default EventBus set and clear the web
 * cookies. The test looks in CookieManager and in the Cookie header that HeaderManager gives for
 * the same URL. The uid and token come from the session preferences that WebPages.signIn writes,
 * so signIn must run before the login event.
 */
package com.selravo.wjz.webview;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.webkit.CookieManager;

import com.android.wacai.webview.config.HeaderManager;
import com.selravo.wjz.ServerRule;
import com.selravo.wjz.mvp.presenter.webview.base.BaseEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The web cookies follow sign-in: the login event (type 5) sets them, the logout event
 * (type 4) clears them. PlanckManager listens on EventBus from the app's start.
 */
@RunWith(RobolectricTestRunner.class)
public class CookieSyncTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void loginSetsTheWebCookiesAndLogoutClearsThem() {
        WebPages.signIn(9, "abc");
        EventBus.getDefault().post(new BaseEvent(BaseEvent.TYPE_LOGIN));
        String cookies = CookieManager.getInstance().getCookie("https://bookkeeping.example/");
        // String.valueOf keeps the failure message readable when no cookie is set, and the null
        // check comes before contains.
        assertTrue(String.valueOf(cookies), cookies != null && cookies.contains("uid=9"));
        assertTrue(cookies, cookies.contains("token=abc"));
        assertTrue(HeaderManager.getInstance().getHeaders("https://bookkeeping.example/").get("Cookie").contains("uid=9"));

        EventBus.getDefault().post(new BaseEvent(BaseEvent.TYPE_LOGOUT));
        assertNull(CookieManager.getInstance().getCookie("https://bookkeeping.example/"));
        assertTrue(HeaderManager.getInstance().getHeaders("https://bookkeeping.example/").isEmpty());
    }
}
