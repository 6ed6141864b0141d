/*
 * Checks the "share" and "toolbar" JS bridge handlers by calling the bridge object the web view
 * exposes, as the page script would. The test then reads the screen's views and the last
 * JavaScript the web view evaluated. Each call passes a callback id, and the handler answers by
 * evaluating a script with onResult and that id, so lastScript shows the answer.
 */
package com.selravo.wjz.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.ServerRule;
import com.selravo.wjz.sdk.planck.PlanckManager;
import com.selravo.wjz.sdk.planck.PlanckWebViewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The library's "share" and "toolbar" handlers (registered in JsBridgeRegistry by the
 * web view module at start) answer the page's calls.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareAndToolbarHandlerTest {

    @Rule
    public ServerRule server = new ServerRule();

    private static PlanckWebViewActivity openPage() {
        Activity home = WebPages.home();
        PlanckManager.getInstance().openPage(home, "https://m.bookkeeping.example/page");
        return WebPages.startedScreen(home).get();
    }

    @Test
    public void aToolbarCallAppliesTitleColourAndButton() {
        PlanckWebViewActivity screen = openPage();
        // Sets a title, a three-digit background colour and one custom button with a text and a
        // message.
        WebPages.callBridge(screen, "toolbar",
                "{\"title\":\"账单周报\",\"backgroundColor\":\"#f80\",\"customButtonList\":[{\"text\":\"帮助\",\"message\":\"help\"}]}",
                "t-1");

        assertEquals("账单周报", ((TextView) screen.findViewById(R.id.wv_titleMain)).getText().toString());
        // "#f80" widens each digit to two (f to ff, 8 to 88, 0 to 00) with opaque alpha ff, giving
        // 0xffff8800.
        assertEquals(0xffff8800, ((ColorDrawable) screen.findViewById(R.id.navbar).getBackground()).getColor());
        TextView button = screen.findViewById(R.id.wv_menuText);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals("帮助", button.getText().toString());
        // The toolbar handler answers with an empty result string.
        assertTrue(WebPages.lastScript(screen), WebPages.lastScript(screen).contains("onResult(\"t-1\", \"\")"));

        // A malformed colour keeps its default; the rest still applies and the page is answered.
        WebPages.callBridge(screen, "toolbar", "{\"title\":\"账单月报\",\"titleColor\":\"#ff88\"}", "t-2");
        assertEquals("账单月报", ((TextView) screen.findViewById(R.id.wv_titleMain)).getText().toString());
        assertTrue(WebPages.lastScript(screen), WebPages.lastScript(screen).contains("onResult(\"t-2\", \"\")"));
    }

    @Test
    public void aShareCallAnswersStatusAndChannel() {
        // Installs WeChat's package with its signature first, so the share has a WeChat to send
        // to.
        WebPages.installWechat();
        PlanckWebViewActivity screen = openPage();
        WebPages.callBridge(screen, "share",
                "{\"title\":\"月报\",\"url\":\"https://m.bookkeeping.example/page\",\"channel\":2}", "s-1");
        // errCode 0 is delivered through WXEntryActivity as WeChat's reply, which leads to the
        // answer to the page.
        WebPages.deliverShareResult(0);

        String script = WebPages.lastScript(screen);
        assertTrue(script, script.contains("\"s-1\""));
        // The result JSON sits inside a quoted string in the script, so its quotes appear escaped,
        // and the Java literal escapes both the backslash and the quote.
        assertTrue(script, script.contains("\\\"status\\\":true"));
        assertTrue(script, script.contains("\\\"channel\\\":2"));
    }
}
