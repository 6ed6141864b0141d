/*
 * Stores the trip through BorrowingDbManager.insertChild under the current sheet, then builds a
 * TravelSheetChildModel from the returned id, the sheet, the user and the name, and posts it so a
 * listener gets the new trip whole.
 */
package com.selravo.wjz.activity.travel;

import android.os.Bundle;
import android.widget.EditText;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.BaseSwipeBackActivity;
import com.selravo.wjz.db.manager.BorrowingDbManager;
import com.selravo.wjz.model.database.TravelSheetChildModel;
import com.selravo.wjz.mvp.AppState;
import com.selravo.wjz.other.BusEvent;
import com.selravo.wjz.ui.ToolbarController;
import com.selravo.wjz.utils.StringUtils;
import com.selravo.wjz.utils.UserSession;

import org.greenrobot.eventbus.EventBus;

/**
 * A new trip of the current (travel) sheet: its name. Saved, the trip is told to the travel page
 * by bus event 302.
 */
public class TravelSheetChildAddActivity extends BaseSwipeBackActivity {

    private EditText nameEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        nameEdit = findViewById(R.id.et_child_name);
        nameEdit.setHint(R.string.travel_name_hint);
        findViewById(R.id.btn_save).setOnClickListener(v -> save());
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_sheet_child_add;
    }

    @Override
    public void updateNavigationBarStyle(ToolbarController controller, int themeColor) {
        super.updateNavigationBarStyle(controller, themeColor);
        controller.setTitle(getString(R.string.travel_add_title));
        controller.setNavigationIcon(R.drawable.ic_back_white);
    }

    private void save() {
        String name = nameEdit.getText().toString().trim();
        // A name of only spaces counts as empty and keeps the screen open.
        if (StringUtils.isEmpty(name)) {
            showToast(getString(R.string.child_name_empty));
            return;
        }
        long sheetId = AppState.getInstance().getCurrentSheetId();
        TravelSheetChildModel trip = new TravelSheetChildModel();
        // The id returned by the insert becomes sheet_child_id, which TravelSheetChildListActivity
        // later gives as the child id for the trip's bills.
        trip.setSheet_child_id(BorrowingDbManager.getInstance().insertChild(sheetId, name));
        trip.setUser_sheet_id(sheetId);
        trip.setUid(UserSession.getInstance().getUserId());
        trip.setName(name);
        // Posted before finish, while this screen still runs.
        EventBus.getDefault().post(new BusEvent(302, trip));
        finish();
    }
}
