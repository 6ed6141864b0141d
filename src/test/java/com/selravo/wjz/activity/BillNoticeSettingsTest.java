/*
 * Drives BillNoticeSettingsActivity against the HTTP server that ServerRule starts for each test.
 * signIn writes the user straight into the session preferences, and open builds the screen,
 * advances the main looper and waits for every ApiClient answer, so each test begins after the
 * alert-way load. Tests click the overlay views that sit over the switches, follow dialogs and
 * started activities by hand, and read back the ways the server stored. deliverAuth and deliver
 * replay a WeChat response through the SDK's message channel into WXEntryActivity, and
 * WXEntryShareTest reuses them for share results.
 */
package com.selravo.wjz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.SwitchCompat;
import android.webkit.CookieManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.lanrovan.wjz.business.wxapi.WXEntryActivity;
import com.selravo.wjz.R;
import com.selravo.wjz.ServerRule;
import com.selravo.wjz.activity.setting.BindPhoneActivity;
import com.selravo.wjz.server.StandInServer;
import com.selravo.wjz.utils.PreferenceStore;
import com.selravo.wjz.utils.UserSession;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The reminder-way screen against the server stand-in: loading and saving the ways, binding a
 * phone for SMS, and WeChat sign-in through the SDK's callback.
 */
@RunWith(RobolectricTestRunner.class)
public class BillNoticeSettingsTest {

    /**
     * Before each test the rule points both API base URLs at a fresh server, so every call a
     * screen makes here reaches it.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Writes user_id, token and phone into the preference file named by UserSession.PREF_NAME
     * before any screen opens. An empty phone gives a user with no bound phone.
     */
    private static void signIn(StandInServer.User user, String phone) {
        PreferenceStore session = new PreferenceStore(RuntimeEnvironment.getApplication(), UserSession.PREF_NAME);
        session.putLong("user_id", user.uid);
        session.putString("token", user.token);
        session.putString("phone", phone);
    }

    private static BillNoticeSettingsActivity open() throws Exception {
        BillNoticeSettingsActivity activity = Robolectric.buildActivity(BillNoticeSettingsActivity.class).setup().get();
        // Advancing the clock 100 ms first runs short delayed posts from start-up, so that a call
        // they start is already pending when awaitAnswers checks the count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ServerRule.awaitAnswers();
        return activity;
    }

    private static SwitchCompat push(Activity activity) {
        return activity.findViewById(R.id.sw_system_notice);
    }

    private static SwitchCompat sms(Activity activity) {
        return activity.findViewById(R.id.sw_sms);
    }

    @Test
    public void theSavedWaysSetTheSwitches() throws Exception {
        // A new user's saved ways are just "push", as ApiClientTest reads back, so push starts
        // checked and enabled while sms starts off.
        StandInServer.User user = server.server().createUser("小明");
        signIn(user, "13800000000");
        BillNoticeSettingsActivity activity = open();

        assertTrue(push(activity).isChecked());
        assertFalse(sms(activity).isChecked());
        assertTrue(push(activity).isEnabled());
    }

    @Test
    public void offlineOrAFailedAnswerDisablesBothSwitches() throws Exception {
        signIn(server.server().createUser("小明"), "13800000000");
        // failNext makes only the next alert/way request fail; a load that answers with failure
        // must leave both switches disabled.
        server.server().failNext("alert/way");
        BillNoticeSettingsActivity activity = open();
        assertFalse(push(activity).isEnabled());
        assertFalse(sms(activity).isEnabled());

        // Once the server is stopped the load fails on the network, and a second screen must show
        // the same disabled state as with an answered failure.
        server.stop();
        activity = open();
        assertFalse(push(activity).isEnabled());
        assertFalse(sms(activity).isEnabled());
    }

    @Test
    public void togglingSavesTheWaysAndAFailedSaveSaysSo() throws Exception {
        StandInServer.User user = server.server().createUser("小明");
        signIn(user, "13800000000");
        BillNoticeSettingsActivity activity = open();

        // Taps go to the overlay view over each switch, which is where the screen handles a
        // toggle.
        activity.findViewById(R.id.view_overlay_sms).performClick();
        ServerRule.awaitAnswers();
        assertTrue(sms(activity).isChecked());
        // Turning sms on keeps push, so the saved set holds both ways.
        assertTrue(server.server().getAlertWays(user.uid).contains("sms"));
        assertTrue(server.server().getAlertWays(user.uid).contains("push"));

        // The next save fails, so the push tap must end in the failure toast with push still
        // checked, keeping its earlier state.
        server.server().failNext("alert/way");
        activity.findViewById(R.id.view_overlay_push).performClick();
        ServerRule.awaitAnswers();
        assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
        assertTrue(push(activity).isChecked());
    }

    @Test
    public void smsWithoutAPhoneBindsOneFirstThenSaves() throws Exception {
        StandInServer.User user = server.server().createUser("小明");
        // An empty phone means that turning sms on must first ask the user to bind a phone.
        signIn(user, "");
        BillNoticeSettingsActivity activity = open();

        activity.findViewById(R.id.view_overlay_sms).performClick();
        // The latest dialog is the one the tap opened, and its positive button accepts binding a
        // phone.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle runs the work posted by the button, so the start-for-result is recorded before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivityForResult consumes the record, so each call returns the next
        // activity that was started.
        Intent bind = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(BindPhoneActivity.class.getName(), bind.getComponent().getClassName());

        // The bind screen is built from the very intent the settings screen sent and is driven by
        // hand; a valid number must end with RESULT_OK.
        Activity bindScreen = Robolectric.buildActivity(BindPhoneActivity.class, bind).setup().get();
        ((EditText) bindScreen.findViewById(R.id.et_phone)).setText("13900000000");
        bindScreen.findViewById(R.id.btn_bind_phone).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(bindScreen).getResultCode());

        // Robolectric does not pass results between screens by itself, so receiveResult hands the
        // bind intent and RESULT_OK to the settings screen, which then saves sms.
        shadowOf(activity).receiveResult(bind, Activity.RESULT_OK, null);
        ServerRule.awaitAnswers();
        assertTrue(sms(activity).isChecked());
        assertTrue(server.server().getAlertWays(user.uid).contains("sms"));
    }

    @Test
    public void withABoundWechatItOpensTheGuide() throws Exception {
        // No user is signed in here. saveWeixinInfo runs after the screen opened, so the WeChat
        // binding is read when the row is clicked, not when the screen starts.
        BillNoticeSettingsActivity activity = open();
        UserSession.getInstance().saveWeixinInfo("openid-1", "union-1", "小明");

        activity.findViewById(R.id.ly_wechat).performClick();
        Intent guide = shadowOf(activity).getNextStartedActivity();
        assertEquals(BindWechatStrategyActivity.class.getName(), guide.getComponent().getClassName());

        // The guide picture fills the width at its own aspect ratio.
        ImageView picture = Robolectric.buildActivity(BindWechatStrategyActivity.class, guide).setup().visible().get().findViewById(R.id.iv_strategy);
        // idle runs the layout that follows setting the picture, so width, height and drawable are
        // final before they are compared.
        shadowOf(Looper.getMainLooper()).idle();
        Drawable image = picture.getDrawable();
        // Expected height = width × intrinsic height / intrinsic width in integer arithmetic, with
        // a delta of 1 for rounding. E.g. a 720 px wide view of a 1000x500 image must be 360 px
        // high.
        assertEquals(picture.getWidth() * image.getIntrinsicHeight() / image.getIntrinsicWidth(), picture.getHeight(), 1);
    }

    @Test
    public void wechatSignInRegistersTheUserAndOpensTheGuide() throws Exception {
        // With no session, the click asks to sign in with WeChat. Robolectric has no WeChat app
        // installed, and the toast checked below is what accepting leads to.
        BillNoticeSettingsActivity activity = open();
        activity.findViewById(R.id.ly_wechat).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("亲，还没装微信哦！", ShadowToast.getTextOfLatestToast());

        // The sign-in then goes on as if WeChat had answered: deliverAuth sends a successful
        // SendAuth response carrying the code, and awaitAnswers waits for the server calls it sets
        // off.
        deliverAuth("code-42");
        ServerRule.awaitAnswers();

        // A user id above 0 means the session now holds the registered user, whose union id must
        // match the server's record for that id.
        assertTrue(UserSession.getInstance().getUserId() > 0);
        StandInServer.User registered = server.server().getUser(UserSession.getInstance().getUserId());
        assertEquals(registered.unionid, UserSession.getInstance().getWxUnionId());
        // The web page's cookies follow the sign-in at once.
        String cookies = CookieManager.getInstance().getCookie("https://bookkeeping.example/");
        // The message argument prints the actual cookie string when the assertion fails; null
        // counts as missing.
        assertTrue(String.valueOf(cookies), cookies != null && cookies.contains("uid=" + registered.uid));
        assertEquals(BindWechatStrategyActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFailedWechatBindingShowsTheServersMessage() throws Exception {
        // After the screen opened, user_id is changed to uid + 100, an id the server never
        // created, so the binding that the auth code triggers fails on the server.
        StandInServer.User user = server.server().createUser("小明");
        signIn(user, "");
        BillNoticeSettingsActivity activity = open();
        new PreferenceStore(RuntimeEnvironment.getApplication(), UserSession.PREF_NAME).putLong("user_id", user.uid + 100);

        deliverAuth("code-7");
        ServerRule.awaitAnswers();

        // The failure shows the server's message as a toast, stores no union id (the empty string)
        // and starts no guide screen.
        assertFalse(ShadowToast.getTextOfLatestToast().isEmpty());
        assertEquals("", UserSession.getInstance().getWxUnionId());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    /** WeChat's answer to the sign-in request, as the SDK delivers it to WXEntryActivity. */
    static void deliverAuth(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        // An errCode of 0 is the SDK's success code, and code is the value the app passes on.
        resp.errCode = 0;
        resp.code = code;
        deliver(toBundle(resp));
    }

    /**
     * toBundle writes the response's fields under the SDK's keys, the form in which
     * WXEntryActivity receives them.
     */
    static Bundle toBundle(com.tencent.mm.opensdk.modelbase.BaseResp resp) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        return bundle;
    }

    static Activity deliver(Bundle bundle) {
        // The args name this app's package and WXEntryActivity as the target, and the bundle
        // carries the token entry together with the response fields.
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        args.bundle = bundle;
        // Sent as the WeChat app sends it: the SDK checks the sender's package.
        Context weixin = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        };
        // Under Robolectric, send only records the activity start on the application; the intent
        // is taken from that record and used to build the entry screen by hand.
        MMessageActV2.send(weixin, args);
        Intent callback = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity entry = Robolectric.buildActivity(WXEntryActivity.class, callback).setup().get();
        // idle runs the main-looper work queued during the entry screen's setup before the caller
        // checks toasts or finishing.
        shadowOf(Looper.getMainLooper()).idle();
        return entry;
    }
}
