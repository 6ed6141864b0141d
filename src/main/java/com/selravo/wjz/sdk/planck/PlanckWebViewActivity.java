/*
 * Web view screen opened by PlanckManager. It forwards each lifecycle step to PlanckManager's
 * lifecycle middlewares, shows a share dialog when a local broadcast asks for one, and enforces
 * the gesture lock. The lock relies on the application's lockScreenStartTime: onStop records it
 * when the screen is locked, and onResume, when the intent allows, opens LockActivity once enough
 * time has passed and then resets it.
 */
package com.selravo.wjz.sdk.planck;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.wacai.webview.app.WacWebViewActivity;
import com.android.wacai.webview.app.WacWebViewFragment;
import com.selravo.wjz.R;
import com.selravo.wjz.activity.CurrentActivityHolder;
import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.activity.setting.LockActivity;
import com.selravo.wjz.common.AppLog;
import com.selravo.wjz.sdk.planck.auth.WeixinAuthInfo;
import com.selravo.wjz.sdk.planck.auth.WeixinCircleAuthInfo;
import com.selravo.wjz.sdk.planck.bridge.midlleware.IMiddleWareLife;
import com.selravo.wjz.utils.ActivityNavigator;
import com.selravo.wjz.utils.ScreenStateUtils;
import com.selravo.wjz.utils.ShareDialogHelper;
import com.selravo.wjz.utils.UserSession;
import com.lanrovan365.share.ShareController;
import com.lanrovan365.share.ShareData;

public class PlanckWebViewActivity extends WacWebViewActivity {

    /**
     * Set in onCreate and zeroed after the first onResume, so the start-up time is logged once per
     * instance.
     */
    private long startTime;
    private int mState;
    public static final String BROADCAST_ACTION_URL = "com.selravo.wjz.broadcast.share.web";
    public static final String SHARE_CONTENT = "intent_share_content";
    public static final String SHARE_URL = "intent_share_url";

    /**
     * Registered in onCreate and removed in onDestroy. A BROADCAST_ACTION_URL intent with a
     * non-empty SHARE_URL opens a dialog whose two buttons share the page title, the SHARE_CONTENT
     * text, the url and a fixed logo image, through WeixinAuthInfo and WeixinCircleAuthInfo
     * respectively. An empty url does nothing.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                switch (action) {
                    case BROADCAST_ACTION_URL:
                        // The title is null when the nav bar or its title view cannot be found.
                        String title = getPlanckWebviewTitle();
                        final String url = intent.getStringExtra(SHARE_URL);
                        final String content = intent.getStringExtra(SHARE_CONTENT);
                        if(!TextUtils.isEmpty(url)){
                            final ShareData data = new ShareData();
                            data.setTitle(title);
                            data.setDescription(content);
                            data.setUrl(url);
                            data.setImagePath("http://img.bookkeeping.example/logo/bookkeeping_logo.png");
                            ShareDialogHelper.show(PlanckWebViewActivity.this, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ShareController.doShare(PlanckWebViewActivity.this, data, new WeixinAuthInfo(), null);
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ShareController.doShare(PlanckWebViewActivity.this, data, new WeixinCircleAuthInfo(), null);
                                }
                            });
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Taken before super.onCreate so the logged duration includes the library's own setup. The
        // activity is added to CurrentActivityHolder so that findActivity lookups can see it.
        startTime = System.currentTimeMillis();
        CurrentActivityHolder.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);
        // Middleware onCreate runs after super.onCreate, once the base web view activity has been
        // created.
        for (IMiddleWareLife middleWare : PlanckManager.getInstance().getLifeMiddleWares()) {
            middleWare.onCreate();
        }
        registBroadcast();
    }

    private void registBroadcast() {
        IntentFilter shareFilter = new IntentFilter();
        shareFilter.addAction(BROADCAST_ACTION_URL);
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, shareFilter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Example: an activity created at t and first resumed at t+350 logs 350 ms; later resumes
        // log nothing.
        if (startTime != 0) {
            int duration = (int) (System.currentTimeMillis() - startTime);
            AppLog.log(this.getClass().getSimpleName(), "界面启动耗时：" + duration + "毫秒");
            startTime = 0;
        }
        mState = ScreenStateUtils.STATE_UNLOCKED;
        // The gesture check runs before the middlewares receive onResume.
        if (isCheckGestureOnResume()) {
            toCheckGesture();
        }
        for (IMiddleWareLife middleWare : PlanckManager.getInstance().getLifeMiddleWares()) {
            middleWare.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        for (IMiddleWareLife middleWare : PlanckManager.getInstance().getLifeMiddleWares()) {
            middleWare.onPause();
        }
    }

    @Override
    public void onStop() {

        // The lock time is recorded before super.onStop.
        mState =  ScreenStateUtils.getScreenState(this);
        // Only a locked screen starts the lock timer; leaving the activity while the screen stays
        // on does not.
        if (mState == ScreenStateUtils.STATE_LOCKED) {
            //屏幕锁定
            screenOff();
        }
        super.onStop();
        for (IMiddleWareLife middleWare : PlanckManager.getInstance().getLifeMiddleWares()) {
            middleWare.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CurrentActivityHolder.getInstance().removeActivity(this);
        for (IMiddleWareLife middleWare : PlanckManager.getInstance().getLifeMiddleWares()) {
            middleWare.onDestory();
        }
        // Pairs with registBroadcast in onCreate so the receiver does not outlive the activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    /**
     * When extras are present, the check runs unless is_check_gesture is false; an intent with no
     * extras never triggers it.
     */
    protected boolean isCheckGestureOnResume() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            return getIntent().getBooleanExtra("is_check_gesture", true);
        }
        return false;
    }

    /**
     * With the screen unlocked, the lock page opens only if a screen-off time exists, at least
     * 10000 ms have passed and no LockActivity is already open. The time is then cleared
     * either way. E.g. screen off at t and back at t+4000: no lock, and the timer is consumed.
     */
    public void toCheckGesture() {
        int state = ScreenStateUtils.getScreenState(this);
        if (haveLock() && state == ScreenStateUtils.STATE_UNLOCKED) {  //屏幕未锁屏，并且设置了手势锁
            if (getLockScreenTime()!= 0 &&//判断从锁屏到解锁是否经过了10秒，经过了10秒则需要手势锁
                    System.currentTimeMillis() - getLockScreenTime() >= 10000 &&
                    CurrentActivityHolder.getInstance().findActivity("com.selravo.wjz.activity.setting.LockActivity") == null) {
                UserSession.getInstance().setLockShowing(true);
                ActivityNavigator.startActivityWithParams(this, LockActivity.class, "intent_need_show_lock_tips", true);
            }
            MyApplication.getAppContext().lockScreenStartTime = 0;
        }
    }

    public boolean haveLock() {
        return UserSession.getInstance().isGestureLockOn();
    }

    public long getLockScreenTime() {
        return MyApplication.getAppContext().lockScreenStartTime;
    }

    /**
     * Keeps only the first lock time. Once set, later stops leave the earlier value until
     * toCheckGesture resets it, so the 10000 ms wait counts from the first lock.
     */
    public void screenOff() {
        if (haveLock() && getLockScreenTime() == 0) { //判断是否已经处理过锁屏，没有则记录时间
            MyApplication.getAppContext().lockScreenStartTime = System.currentTimeMillis();
        }
    }

    /**
     * Looks up the fragment tagged webview, then its navbar layout, then its wv_titleMain text.
     * Any missing piece or any exception gives null.
     */
    final String getPlanckWebviewTitle() {
        try {
            if (getSupportFragmentManager().findFragmentByTag("webview") instanceof WacWebViewFragment) {
                WacWebViewFragment wacWebViewFragment = (WacWebViewFragment) getSupportFragmentManager().findFragmentByTag("webview");
                if (wacWebViewFragment != null && wacWebViewFragment.getContentView().findViewById(R.id.navbar) instanceof LinearLayout) {
                    LinearLayout navbar = wacWebViewFragment.getContentView().findViewById(R.id.navbar);
                    TextView textView = navbar.findViewById(R.id.wv_titleMain);
                    if (textView != null) {
                        return textView.getText().toString();
                    }
                }
            }
        } catch (Exception e) {
        }
        return null;
    }
}
