/*
 * Robolectric tests that open the report page through PlanckManager, call the wechatShare bridge
 * with a JSON link and a callback id, and then read the last script the screen ran to see which
 * callback it names and which code it carries.
 */
package com.selravo.wjz.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.selravo.wjz.ServerRule;
import com.selravo.wjz.sdk.planck.PlanckManager;
import com.selravo.wjz.sdk.planck.PlanckWebViewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The page's wechatShare call shares through the share SDK to WeChat and answers the page
 * {"code":0} or {"code":1} from WeChat's result; without WeChat it toasts.
 */
@RunWith(RobolectricTestRunner.class)
public class WechatShareBridgeTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Every call sends this same link and only the callback id changes, so each answer is matched
     * by its id.
     */
    private static final String LINK = "{\"shareType\":0,\"type\":0,\"url\":\"https://m.bookkeeping.example/report\","
            + "\"title\":\"月报\",\"description\":\"本月账单\"}";

    private static PlanckWebViewActivity openPage() {
        Activity home = WebPages.home();
        PlanckManager.getInstance().openPage(home, "https://m.bookkeeping.example/report");
        return WebPages.startedScreen(home).get();
    }

    @Test
    public void theSharesResultFromWechatAnswersThePage() throws Exception {
        WebPages.installWechat();
        PlanckWebViewActivity screen = openPage();

        WebPages.callBridge(screen, "wechatShare", LINK, "cb-1");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        WebPages.deliverShareResult(0);
        ServerRule.awaitAnswers();
        // The answer names the callback id in quotes and carries the result as escaped JSON, which
        // is why the code is matched with backslashes.
        assertTrue(WebPages.lastScript(screen), WebPages.lastScript(screen).contains("\"cb-1\""));
        assertTrue(WebPages.lastScript(screen).contains("\\\"code\\\":0"));

        WebPages.callBridge(screen, "wechatShare", LINK, "cb-2");
        // Result -2 comes back as code 1, and this second answer is read without awaiting
        // ServerRule first.
        WebPages.deliverShareResult(-2);
        assertTrue(WebPages.lastScript(screen).contains("\"cb-2\""));
        assertTrue(WebPages.lastScript(screen).contains("\\\"code\\\":1"));
    }

    @Test
    public void withoutWechatItToastsAndDoesNotAnswer() {
        PlanckWebViewActivity screen = openPage();
        WebPages.callBridge(screen, "wechatShare", LINK, "cb-3");
        assertEquals("亲，还没装微信哦！", ShadowToast.getTextOfLatestToast());
        // Without WeChat the page gets no answer, because no script ran on the screen.
        assertNull(WebPages.lastScript(screen));
    }
}
