/*
 * Checks the gesture lock on the web screen by driving the activity lifecycle with
 * ActivityController while switching the screen state through the PowerManager shadow. The lock
 * preference is turned on in the session preferences, and the screen goes off before pause and
 * stop. The recorded lock start time is then moved back past the 10 s limit before the screen
 * comes back. Afterwards, getNextStartedActivity shows whether LockActivity was started.
 */
package com.selravo.wjz.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.selravo.wjz.ServerRule;
import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.activity.setting.LockActivity;
import com.selravo.wjz.sdk.planck.PlanckManager;
import com.selravo.wjz.sdk.planck.PlanckWebViewActivity;
import com.selravo.wjz.utils.PreferenceStore;
import com.selravo.wjz.utils.UserSession;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * With the gesture lock on, coming back to the web screen after 10 s with the screen off
 * opens the lock screen, once.
 */
@RunWith(RobolectricTestRunner.class)
public class GestureLockTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void backAfterTenSecondsOpensTheLockScreenOnce() {
        new PreferenceStore(RuntimeEnvironment.getApplication(), UserSession.PREF_NAME).putBoolean("gesture_lock_on", true);
        Activity home = WebPages.home();
        PlanckManager.getInstance().openPage(home, "https://m.bookkeeping.example/page");
        ActivityController<PlanckWebViewActivity> screen = WebPages.startedScreen(home);
        PowerManager power = (PowerManager) RuntimeEnvironment.getApplication().getSystemService(Context.POWER_SERVICE);

        // The screen is turned off before the stop, matching the screen-off case the class comment
        // describes.
        shadowOf(power).setIsInteractive(false);
        screen.pause().stop();
        // The screen went off 11 s ago.
        MyApplication.getAppContext().lockScreenStartTime -= 11000;
        shadowOf(power).setIsInteractive(true);
        screen.restart().start().resume();

        Intent lock = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(LockActivity.class.getName(), lock.getComponent().getClassName());
        assertTrue(lock.getBooleanExtra("intent_need_show_lock_tips", false));

        // A second pause and resume with the screen on and no time shift must start nothing, which
        // is the "once" in the test name.
        screen.pause().resume();
        assertNull(shadowOf(screen.get()).getNextStartedActivity());
    }
}
