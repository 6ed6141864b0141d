/*
 * Asks for a name and, when the trimmed name is not empty, stores it as a child of the current
 * sheet through BorrowingDbManager.insertChild and closes; nothing is posted or returned to the
 * caller.
 */
package com.selravo.wjz.activity.investment;

import android.os.Bundle;
import android.widget.EditText;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.BaseSwipeBackActivity;
import com.selravo.wjz.db.manager.BorrowingDbManager;
import com.selravo.wjz.mvp.AppState;
import com.selravo.wjz.ui.ToolbarController;
import com.selravo.wjz.utils.StringUtils;

/**
 * A new investment of the current (investment) sheet: its name. The investment page lists it
 * again when the main screen comes back.
 */
public class InvestmentAddModifyActivity extends BaseSwipeBackActivity {

    private EditText nameEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is shared with the new-trip form; only the hint and title differ.
        nameEdit = findViewById(R.id.et_child_name);
        nameEdit.setHint(R.string.investment_name_hint);
        findViewById(R.id.btn_save).setOnClickListener(v -> save());
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_sheet_child_add;
    }

    @Override
    public void updateNavigationBarStyle(ToolbarController controller, int themeColor) {
        super.updateNavigationBarStyle(controller, themeColor);
        controller.setTitle(getString(R.string.investment_add_title));
        controller.setNavigationIcon(R.drawable.ic_back_white);
    }

    private void save() {
        // A name of only spaces counts as empty and keeps the screen open with a toast.
        String name = nameEdit.getText().toString().trim();
        if (StringUtils.isEmpty(name)) {
            showToast(getString(R.string.child_name_empty));
            return;
        }
        BorrowingDbManager.getInstance().insertChild(AppState.getInstance().getCurrentSheetId(), name);
        finish();
    }
}
