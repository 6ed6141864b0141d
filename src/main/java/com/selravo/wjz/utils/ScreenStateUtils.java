/*
 * Combines the power service (screen interactive) and the keyguard (locked) into one of two
 * states.
 */
package com.selravo.wjz.utils;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.PowerManager;

/**
 * Whether the phone's screen is in use: 1 on and unlocked, 2 off or locked.
 */
public class ScreenStateUtils {

    public static final int STATE_UNLOCKED = 1;
    public static final int STATE_LOCKED = 2;

    public static int getScreenState(Context context) {
        PowerManager power = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // A missing PowerManager counts as screen on and a missing KeyguardManager as unlocked, so
        // with neither service the result is STATE_UNLOCKED.
        boolean on = power == null || power.isInteractive();
        boolean locked = keyguard != null && keyguard.isKeyguardLocked();
        return on && !locked ? STATE_UNLOCKED : STATE_LOCKED;
    }
}
