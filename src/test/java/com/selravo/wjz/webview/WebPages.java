/*
 * Shared helpers for the web view tests. home gives a resumed FragmentActivity to open pages from,
 * and startedScreen builds PlanckWebViewActivity from the intent that activity recorded, so the
 * screen gets whatever extras openPage set. fragment, webView, callBridge and lastScript then
 * reach into that screen through the "webview" fragment and its container. signIn writes the
 * session, installWechat makes WeChat's package visible to the package manager, and
 * deliverShareResult plays WeChat's reply back through the app's WXEntryActivity. Helpers that
 * trigger posted work end with idle, so tests can assert right after calling them.
 */
package com.selravo.wjz.webview;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.android.wacai.webview.app.WacWebViewFragment;
import com.android.wacai.webview.jsbridge.WebViewJsBridge;
import com.lanrovan.wjz.business.wxapi.WXEntryActivity;
import com.selravo.wjz.R;
import com.selravo.wjz.sdk.planck.PlanckWebViewActivity;
import com.selravo.wjz.utils.PreferenceStore;
import com.selravo.wjz.utils.UserSession;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Helpers of the web page tests: a plain screen to open pages from, the web screen as Android
 * starts it, its web view, the page's bridge calls and WeChat.
 */
final class WebPages {

    /** WeChat's signing certificate, as the WeChat SDK checks it (WXApiImplComm). */
    static final String WECHAT_SIGNATURE = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499";

    private WebPages() {
    }

    static Activity home() {
        // setup runs create, start, resume and post-create, so the activity can start others.
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    static void signIn(long uid, String token) {
        // Writes user_id and token to the UserSession preferences, which the cookie and header
        // tests rely on.
        PreferenceStore session = new PreferenceStore(RuntimeEnvironment.getApplication(), UserSession.PREF_NAME);
        session.putLong("user_id", uid);
        session.putString("token", token);
    }

    /** The screen the last startActivity of from opened, started as Android starts it. */
    static ActivityController<PlanckWebViewActivity> startedScreen(Activity from) {
        // Robolectric records starts instead of launching them, so the screen is built here from
        // the recorded intent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        ActivityController<PlanckWebViewActivity> controller =
                Robolectric.buildActivity(PlanckWebViewActivity.class, intent).setup();
        // Runs the work the screen posts while starting, so tests can check the loaded URL right
        // after this returns.
        idle();
        return controller;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static WacWebViewFragment fragment(FragmentActivity screen) {
        return (WacWebViewFragment) screen.getSupportFragmentManager().findFragmentByTag("webview");
    }

    static WebView webView(FragmentActivity screen) {
        ViewGroup container = fragment(screen).getContentView().findViewById(R.id.wv_container);
        // The WebView is expected as the first child of wv_container.
        return (WebView) container.getChildAt(0);
    }

    /** The page calls a bridge: window.WacJsBridge.call(action, args, callbackId). */
    static void callBridge(FragmentActivity screen, String action, String args, String callbackId) {
        // The bridge is the object registered on the web view under WebViewJsBridge.JS_NAME, so
        // calling it directly acts as the page's script.
        WebViewJsBridge bridge = (WebViewJsBridge) shadowOf(webView(screen)).getJavascriptInterface(WebViewJsBridge.JS_NAME);
        bridge.call(action, args, callbackId);
        // Runs the main looper so that the answer script is evaluated before lastScript reads it.
        idle();
    }

    static String lastScript(FragmentActivity screen) {
        // Bridge answers reach the page through evaluated JavaScript, so this is where they
        // appear.
        return shadowOf(webView(screen)).getLastEvaluatedJavascript();
    }

    static void installWechat() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        // Carries the certificate above, so the SDK's signature check accepts the installed
        // package.
        info.signatures = new Signature[]{new Signature(WECHAT_SIGNATURE)};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** WeChat's answer to a share, as the SDK delivers it to the app's WXEntryActivity. */
    static void deliverShareResult(int errCode) {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        resp.transaction = "share-web";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        args.bundle = bundle;
        // A context that reports WeChat's package name, so the message is sent as coming from
        // WeChat.
        Context weixin = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        };
        MMessageActV2.send(weixin, args);
        // Walks the recorded starts, skipping those with no component or another class, until it
        // reaches the WXEntryActivity one.
        Intent callback = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (callback != null && !WXEntryActivity.class.getName().equals(callback.getComponent() == null ? null : callback.getComponent().getClassName())) {
            callback = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // Building WXEntryActivity with that intent runs its handling of the response, and idle
        // then runs the answer to the page.
        Robolectric.buildActivity(WXEntryActivity.class, callback).setup();
        idle();
    }
}
