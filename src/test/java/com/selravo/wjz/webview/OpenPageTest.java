/*
 * Checks what the web screen shows and loads when it is opened through PlanckManager or
 * OperateRouter. Each test opens the page from a plain home activity and builds the started screen
 * with WebPages.startedScreen. It then reads the last URL and extra headers from the WebView
 * shadow, and the nav bar views by id.
 */
package com.selravo.wjz.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.webkit.WebView;

import com.android.wacai.webview.NavBarOption;
import com.selravo.wjz.R;
import com.selravo.wjz.ServerRule;
import com.selravo.wjz.op.router.OperateRouter;
import com.selravo.wjz.sdk.planck.PlanckManager;
import com.selravo.wjz.sdk.planck.PlanckWebViewActivity;
import com.selravo.wjz.ui.tint.ThemeColors;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/**
 * PlanckManager.openPage starts the web screen, which loads the URL with the login cookies
 * and a trace header under a nav bar of the theme colour with a back button (and a menu button
 * with openPageWithMenu).
 */
@RunWith(RobolectricTestRunner.class)
public class OpenPageTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void openPageLoadsTheUrlWithCookiesAndATraceHeader() {
        // Writes uid 7 and token "tok" into the session, which the Cookie header below must carry.
        WebPages.signIn(7, "tok");
        Activity home = WebPages.home();
        String url = "https://m.bookkeeping.example/advice?id=3";
        PlanckManager.getInstance().openPage(home, url);

        PlanckWebViewActivity screen = WebPages.startedScreen(home).get();
        WebView webView = WebPages.webView(screen);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        Map<String, String> headers = shadowOf(webView).getLastAdditionalHttpHeaders();
        // Only the presence of the trace id is checked, not its value.
        assertNotNull(headers.get("X-Trace-Id"));
        assertTrue(headers.get("Cookie"), headers.get("Cookie").contains("uid=7"));
        assertTrue(headers.get("Cookie").contains("token=tok"));

        View navbar = screen.findViewById(R.id.navbar);
        // The nav bar background must be a plain ColorDrawable in the theme colour; any other
        // drawable fails the cast.
        assertEquals(ThemeColors.getThemeColor(), ((ColorDrawable) navbar.getBackground()).getColor());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.wv_back).getVisibility());
        // A plain openPage has no menu, so the menu button is gone while the back button shows.
        assertEquals(View.GONE, screen.findViewById(R.id.wv_menu).getVisibility());
    }

    @Test
    public void theHomeAdviceLinkOpensTheWebScreen() {
        Activity home = WebPages.home();
        // The home screen's advice link goes through OperateRouter with true and a null third
        // argument, and must end in the same web screen.
        new OperateRouter(home).open(true, "https://m.bookkeeping.example/advice?id=5", null);
        PlanckWebViewActivity screen = WebPages.startedScreen(home).get();
        assertEquals("https://m.bookkeeping.example/advice?id=5", shadowOf(WebPages.webView(screen)).getLastLoadedUrl());
    }

    @Test
    public void openPageWithMenuShowsTheMenuButton() {
        Activity home = WebPages.home();
        // A one-element array, because the lambda below can only capture an effectively final
        // variable but may change the array's element.
        final boolean[] clicked = {false};
        NavBarOption.MenuButton menu = new NavBarOption.MenuButton();
        menu.iconResId = R.drawable.ic_back_white;
        menu.onClick = view -> clicked[0] = true;
        PlanckManager.getInstance().openPageWithMenu(home, "https://www.moneyapp.example/help", menu);

        PlanckWebViewActivity screen = WebPages.startedScreen(home).get();
        assertEquals("https://www.moneyapp.example/help", shadowOf(WebPages.webView(screen)).getLastLoadedUrl());
        View menuButton = screen.findViewById(R.id.wv_menu);
        assertEquals(View.VISIBLE, menuButton.getVisibility());
        // Clicking the shown button must reach the onClick handed to openPageWithMenu.
        menuButton.performClick();
        assertTrue(clicked[0]);
    }
}
