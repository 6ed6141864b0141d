package com.selravo.wjz.activity.setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.selravo.wjz.activity.CurrentActivityHolder;
import com.selravo.wjz.utils.UserSession;

/**
 * The gesture lock screen in its plainest form: it covers the app until it is closed. With
 * "intent_need_show_lock_tips" it says why it came up. While open it stands in
 * CurrentActivityHolder, and closing it clears UserSession's lock-showing mark.
 */
public class LockActivity extends Activity {

    public static final String EXTRA_SHOW_TIPS = "intent_need_show_lock_tips";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CurrentActivityHolder.getInstance().addActivity(this);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText(getIntent().getBooleanExtra(EXTRA_SHOW_TIPS, false) ? "离开太久，请解锁手势密码" : "请解锁手势密码");
        setContentView(text);
    }

    @Override
    protected void onDestroy() {
        CurrentActivityHolder.getInstance().removeActivity(this);
        UserSession.getInstance().setLockShowing(false);
        super.onDestroy();
    }
}
