/*
 * Replays WeChat's SendMessageToWX responses through BillNoticeSettingsTest.deliver into
 * WXEntryActivity and checks what follows. A success (errCode 0) is reported once to the server
 * with its transaction, shown as a toast and stored as result 0 under wechatShare in
 * WebShareStatus. A cancel (errCode -2) is not reported, shows a different toast and stores 1. In
 * both cases the entry screen finishes.
 */
package com.selravo.wjz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.selravo.wjz.ServerRule;
import com.selravo.wjz.mvp.presenter.webview.share.WebShareStatus;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * WeChat's answer to a share, as the SDK delivers it to WXEntryActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class WXEntryShareTest {

    /**
     * The rule provides the server to which a successful share is reported.
     */
    @Rule
    public ServerRule server = new ServerRule();

    private static Activity shareResult(int errCode, String transaction) {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        resp.transaction = transaction;
        return BillNoticeSettingsTest.deliver(BillNoticeSettingsTest.toBundle(resp));
    }

    @Test
    public void aSharedPageIsReportedAndTheWebPageToldSuccess() throws Exception {
        Activity entry = shareResult(0, "share-page-9");
        // awaitAnswers waits for the report call and for its callback.
        ServerRule.awaitAnswers();

        assertEquals(1, server.server().getShareCount());
        // getShares keeps the reports in order, so index 0 is the only report this test made.
        assertEquals("share-page-9", server.server().getShares().get(0).transaction);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Integer.valueOf(0), WebShareStatus.getShareResult("wechatShare"));
        assertTrue(entry.isFinishing());
    }

    @Test
    public void aCancelledShareIsNotReportedAndTheWebPageToldFailure() throws Exception {
        // Only the error code differs from the success case, so the missing report and the stored
        // 1 both follow from errCode -2.
        Activity entry = shareResult(-2, "share-page-9");
        ServerRule.awaitAnswers();

        assertEquals(0, server.server().getShareCount());
        assertEquals("操作取消", ShadowToast.getTextOfLatestToast());
        assertEquals(Integer.valueOf(1), WebShareStatus.getShareResult("wechatShare"));
        assertTrue(entry.isFinishing());
    }
}
