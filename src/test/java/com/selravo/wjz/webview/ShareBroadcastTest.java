/*
 * Checks the share started by a local broadcast on the web screen. The page's title is set through
 * the web view's chrome client, and the broadcast carries the URL and text. The dialog the
 * broadcast opens is answered with its second item. The request sent to WeChat's package is then
 * read back into a SendMessageToWX.Req to compare its scene, title, description and URL.
 */
package com.selravo.wjz.webview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.selravo.wjz.ServerRule;
import com.selravo.wjz.sdk.planck.PlanckManager;
import com.selravo.wjz.sdk.planck.PlanckWebViewActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The local share broadcast opens the share choice on the web screen; WeChat Moments
 * shares the page (the nav bar's title, the page's own, the broadcast's URL and text) through the share SDK.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareBroadcastTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void theBroadcastOffersTheShareAndMomentsSharesThePage() {
        WebPages.installWechat();
        Activity home = WebPages.home();
        PlanckManager.getInstance().openPage(home, "https://m.bookkeeping.example/page");
        PlanckWebViewActivity screen = WebPages.startedScreen(home).get();
        // The page's title shows in the nav bar.
        android.webkit.WebView webView = WebPages.webView(screen);
        // Feeding the title through onReceivedTitle puts it in the nav bar, where the share takes
        // its title.
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "账单周报");

        Intent share = new Intent(PlanckWebViewActivity.BROADCAST_ACTION_URL);
        share.putExtra(PlanckWebViewActivity.SHARE_URL, "https://m.bookkeeping.example/weekly");
        share.putExtra(PlanckWebViewActivity.SHARE_CONTENT, "本周花了 300 元");
        LocalBroadcastManager.getInstance(screen).sendBroadcast(share);
        // LocalBroadcastManager delivers on the main looper, so the receiver runs only after idle.
        WebPages.idle();

        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 is the second entry, which the assertions below expect to share to Moments.
        shadowOf(choice).clickOnItem(1);
        WebPages.idle();

        Intent toWechat = shadowOf(screen).getNextStartedActivity();
        // Skips any other started activities until it reaches the one aimed at WeChat's package.
        while (toWechat != null && !"com.tencent.mm".equals(toWechat.getComponent().getPackageName())) {
            toWechat = shadowOf(screen).getNextStartedActivity();
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Rebuilds the request from the extras the share SDK put in the intent.
        req.fromBundle(toWechat.getExtras());
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals("账单周报", req.message.title);
        assertEquals("本周花了 300 元", req.message.description);
        assertEquals("https://m.bookkeeping.example/weekly", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
    }
}
