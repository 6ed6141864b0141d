/*
 * Reads the typed number and, when it is not empty after trimming, saves it in UserSession and
 * closes with RESULT_OK; an empty entry only shows a toast.
 */
package com.selravo.wjz.activity.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.BaseSwipeBackActivity;
import com.selravo.wjz.ui.ToolbarController;
import com.selravo.wjz.utils.UserSession;

/**
 * Binds a phone number to the user; returns RESULT_OK once it is bound. Extras "is_bind" and
 * "is_show_pwd" come from the callers.
 */
public class BindPhoneActivity extends BaseSwipeBackActivity {

    private EditText phoneEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        phoneEdit = findViewById(R.id.et_phone);
        findViewById(R.id.btn_bind_phone).setOnClickListener(v -> bind());
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_bind_phone;
    }

    @Override
    public void updateNavigationBarStyle(ToolbarController controller, int themeColor) {
        super.updateNavigationBarStyle(controller, themeColor);
        controller.setTitle(getString(R.string.bind_phone));
        controller.setNavigationIcon(R.drawable.ic_back_white);
    }

    private void bind() {
        // Spaces around the number are dropped before the check and the save.
        String phone = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast(getString(R.string.bind_phone_empty));
            return;
        }
        UserSession.getInstance().savePhone(phone);
        // Leaving by back sets no result, so the caller gets RESULT_CANCELED.
        setResult(RESULT_OK);
        finish();
    }
}
