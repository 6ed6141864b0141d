/*
 * Fills a form from the incoming bill, writes the picked day and pictures back onto that bill as
 * they change, and on save copies everything into a new UserBillDb row stored through
 * BudgetManager. The bill is completed before super.onCreate, so code run during the base setup,
 * such as updateNavigationBarStyle reading its id, never sees it null. The category list is
 * reloaded each time the direction changes, so spinner positions always index the current
 * catalogs. Picture compression runs through TaskRunner, and its answer comes back on the event
 * bus.
 */
package com.selravo.wjz.activity.bill;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.BaseSwipeBackActivity;
import com.selravo.wjz.common.task.PictureTask;
import com.selravo.wjz.db.DbOpenHelper;
import com.selravo.wjz.db.helper.BudgetManager;
import com.selravo.wjz.db.manager.BorrowingDbManager;
import com.selravo.wjz.greendao.UserBillDb;
import com.selravo.wjz.greendao.UserSheetCatalogDb;
import com.selravo.wjz.logic.BillLogic;
import com.selravo.wjz.model.api.response.RespBillAdd;
import com.selravo.wjz.model.view.VUserBill;
import com.selravo.wjz.mvp.AppState;
import com.selravo.wjz.other.BusEvent;
import com.selravo.wjz.task.TaskRunner;
import com.selravo.wjz.ui.ToolbarController;
import com.selravo.wjz.utils.DateUtils;
import com.selravo.wjz.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * One bill: its amount, direction, category, day and remark. The bill comes in the extra
 * "RespText2Bill"; one without an id is new. Saving stores it and posts bus event 4 (new) or 6
 * (changed); deleting posts 17. Started for a result, saving returns 1111 with the amount as
 * "price". A picture picked for the bill is compressed by PictureTask (bus event 7) and added to
 * the bill's pic.
 */
public class BillDetailsActivity extends BaseSwipeBackActivity {

    /**
     * The bill being edited: the day and pictures are written onto it at once, while the amount,
     * remark, direction and category are read from the views only at save.
     */
    private VUserBill bill;
    private EditText amountEdit;
    private EditText remarkEdit;
    private RadioGroup directionGroup;
    private Spinner categorySpinner;
    private TextView dateText;
    /**
     * The categories of the checked direction, in spinner order; save maps the spinner position
     * back to an id through this list, so it must always be refreshed together with the spinner.
     */
    private List<UserSheetCatalogDb> catalogs = new ArrayList<>();
    /**
     * A new bill of the borrowing page (bill_operate_type -4): it names a person, and saving it
     * creates its borrowing record.
     */
    private boolean newBorrowing;
    private EditText memberEdit;
    private static final int REQUEST_PICTURE = 2001;
    private Button pictureButton;
    /** A picked picture is being compressed; its event 7 is this screen's. */
    private boolean compressing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A missing extra gives an empty bill with no id, which save then inserts as new.
        bill = (VUserBill) getIntent().getSerializableExtra("RespText2Bill");
        if (bill == null) {
            bill = new VUserBill();
        }
        // A bill with no sheet is put under the current sheet; its categories are looked up by
        // this sheet.
        if (bill.getUser_sheet_id() == null) {
            bill.setUser_sheet_id(AppState.getInstance().getCurrentSheetId());
        }
        // The child id from the extra replaces the bill's own, even for an existing bill.
        if (getIntent().hasExtra("User_sheet_child_id")) {
            bill.setUser_sheet_child_id(getIntent().getLongExtra("User_sheet_child_id", 0L));
        }
        // The day defaults to now; showDate and pickDate read it and need it set.
        if (bill.getCash_time() == null) {
            bill.setCash_time(DateUtils.getCurrentTime(true));
        }
        super.onCreate(savedInstanceState);
        amountEdit = findViewById(R.id.et_bill_amount);
        remarkEdit = findViewById(R.id.et_bill_remark);
        directionGroup = findViewById(R.id.rg_bill_direction);
        categorySpinner = findViewById(R.id.sp_bill_category);
        dateText = findViewById(R.id.tv_bill_date);
        newBorrowing = getIntent().getIntExtra("bill_operate_type", 0) == -4;
        memberEdit = findViewById(R.id.et_bill_member);
        memberEdit.setVisibility(newBorrowing ? View.VISIBLE : View.GONE);
        memberEdit.setText(bill.getUser_member());
        // is_income only presets the direction of a new bill; an existing bill keeps its own.
        if (bill.getId() == null && getIntent().hasExtra("is_income")) {
            bill.setDirection((short) (getIntent().getBooleanExtra("is_income", false) ? 1 : 0));
        }

        // A null or zero amount leaves the field empty instead of showing 0.0.
        if (bill.getCash() != null && bill.getCash() != 0) {
            amountEdit.setText(String.valueOf(bill.getCash()));
        }
        remarkEdit.setText(bill.getRemark());
        // Any direction other than 1, null included, checks expense.
        directionGroup.check(bill.getDirection() != null && bill.getDirection() == 1 ? R.id.rb_bill_income : R.id.rb_bill_expense);
        showCategories();
        // The listener is set after the first check and load, so that check does not load the
        // categories a second time.
        directionGroup.setOnCheckedChangeListener((group, checkedId) -> showCategories());
        showDate();
        dateText.setOnClickListener(v -> pickDate());
        findViewById(R.id.btn_bill_save).setOnClickListener(v -> save());
        View delete = findViewById(R.id.btn_bill_delete);
        // A new bill has no id, so there is nothing to delete.
        delete.setVisibility(bill.getId() == null ? View.GONE : View.VISIBLE);
        delete.setOnClickListener(v -> delete());
        pictureButton = findViewById(R.id.btn_bill_picture);
        pictureButton.setOnClickListener(v -> startActivityForResult(
                new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICTURE));
        showPictureCount();
    }

    @Override
    protected boolean isApplyEventBus() {
        return true;
    }

    /**
     * The picked picture is copied to the cache folder (mode 2), and the copy compressed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICTURE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // The millisecond time in the name keeps the copies of several picked pictures apart.
            String copy = new File(getCacheDir(), "bill_picture_" + System.currentTimeMillis() + ".jpg").getPath();
            // Set before the task starts, so the answer cannot arrive while the flag is still
            // false.
            compressing = true;
            TaskRunner.run(new PictureTask(data.getData().toString(), copy, null, 2));
        }
    }

    @Override
    public void onEventMainThread(BusEvent event) {
        // Only an event 7 this screen is waiting for is taken; the flag is cleared first so one
        // answer is used once.
        if (event.getType() == 7 && compressing) {
            compressing = false;
            PictureTask.Result result = (PictureTask.Result) event.getData();
            if (!result.success) {
                showToast(getString(R.string.bill_picture_failed));
                return;
            }
            String picture = "file://" + result.path;
            bill.setPic(StringUtils.isEmpty(bill.getPic()) ? picture : bill.getPic() + "," + picture);
            showPictureCount();
        }
    }

    private void showPictureCount() {
        // The empty check is needed because splitting an empty string gives one part; "a,b" counts
        // 2.
        int count = StringUtils.isEmpty(bill.getPic()) ? 0 : bill.getPic().split(",").length;
        pictureButton.setText(count == 0 ? getString(R.string.bill_picture_add) : getString(R.string.bill_picture_count, count));
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_bill_details;
    }

    @Override
    public void updateNavigationBarStyle(ToolbarController controller, int themeColor) {
        super.updateNavigationBarStyle(controller, themeColor);
        // A bill without an id is titled as new, one with an id as details.
        controller.setTitle(getString(bill.getId() == null ? R.string.bill_new : R.string.bill_details));
        controller.setNavigationIcon(R.drawable.ic_back_white);
    }

    private int direction() {
        // Income is 1 and expense 0, the same coding the bill's direction uses.
        return directionGroup.getCheckedRadioButtonId() == R.id.rb_bill_income ? 1 : 0;
    }

    private void showCategories() {
        catalogs = BillLogic.getCatalogs(bill.getUser_sheet_id(), direction());
        List<String> names = new ArrayList<>();
        // Position 0 stays selected when the bill's category is not in the list, as for a new bill
        // or after switching direction.
        int selected = 0;
        for (int i = 0; i < catalogs.size(); i++) {
            names.add(catalogs.get(i).getName());
            if (catalogs.get(i).getId().equals(bill.getCatelog1())) {
                selected = i;
            }
        }
        categorySpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, names));
        categorySpinner.setSelection(selected);
    }

    private void showDate() {
        dateText.setText(DateUtils.format(bill.getCash_time(), "yyyy年M月d日"));
    }

    private void pickDate() {
        // The dialog opens on the bill's day; Calendar and DatePickerDialog both count months from
        // 0, so they pass through unchanged, and set keeps the old time of day.
        final Calendar day = Calendar.getInstance();
        day.setTimeInMillis(bill.getCash_time());
        new DatePickerDialog(this, (picker, year, month, dayOfMonth) -> {
            day.set(year, month, dayOfMonth);
            bill.setCash_time(day.getTimeInMillis());
            showDate();
        }, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void save() {
        String amount = amountEdit.getText().toString().trim();
        if (StringUtils.isEmpty(amount)) {
            showToast(getString(R.string.bill_amount_empty));
            return;
        }
        // The row is built field by field from the bill; any field not copied here stays at its
        // default.
        UserBillDb db = new UserBillDb();
        db.setId(bill.getId());
        db.setUid(bill.getUid());
        db.setUser_sheet_id(bill.getUser_sheet_id());
        db.setUser_sheet_child_id(bill.getUser_sheet_child_id());
        db.setDirection((short) direction());
        db.setCash(Double.parseDouble(amount));
        db.setAmmount(bill.getAmmount());
        db.setCurrency(bill.getCurrency());
        db.setCash_time(bill.getCash_time());
        db.setContent(bill.getContent());
        db.setRemark(remarkEdit.getText().toString());
        db.setPic(bill.getPic());
        db.setBaoxiao_allow(bill.getBaoxiao_allow());
        db.setBaoxiao_had(bill.getBaoxiao_had());
        db.setSyncstatus(bill.getSyncstatus());
        // With no categories for this direction, the row gets no category.
        if (!catalogs.isEmpty()) {
            db.setCatelog1(catalogs.get(categorySpinner.getSelectedItemPosition()).getId());
        }
        // The borrowing record is created before the bill is stored so the bill is saved under it;
        // a missing name stops the save.
        if (newBorrowing && !createBorrowing(db)) {
            return;
        }
        boolean added = db.getId() == null;
        // insert reports failure as -1, update as false; either keeps the screen open.
        if (added ? BudgetManager.getInstance().insert(db) == -1 : !BudgetManager.getInstance().update(db)) {
            showToast(getString(R.string.bill_save_failed));
            return;
        }
        RespBillAdd result = new RespBillAdd();
        // The row is read back by its id so listeners get it as stored.
        result.setData(BudgetManager.getInstance().queryById(db.getId()));
        EventBus.getDefault().post(new BusEvent(added ? 4 : 6, result));
        // The result is only set when a caller waits for one.
        if (getCallingActivity() != null) {
            setResult(1111, new Intent().putExtra("price", db.getCash()));
        }
        finish();
    }

    /**
     * Creates the borrowing record of a new borrowing bill and puts the bill under it: borrowed in
     * for the borrowed-in categories (85-87), else lent out.
     *
     * @return false when no person is named
     */
    private boolean createBorrowing(UserBillDb db) {
        String member = memberEdit.getText().toString().trim();
        if (StringUtils.isEmpty(member)) {
            showToast(getString(R.string.bill_member_empty));
            return false;
        }
        // A bill with no category counts as 0, which matches no borrowed-in category, so it is
        // recorded as lent out.
        long catalog = db.getCatelog1() == null ? 0 : db.getCatelog1();
        boolean jieru = catalog == DbOpenHelper.CATALOG_BORROW || catalog == DbOpenHelper.CATALOG_BORROW_INTEREST
                || catalog == DbOpenHelper.CATALOG_BORROW_REPAY;
        // The new record's id becomes the bill's child id.
        db.setUser_sheet_child_id(BorrowingDbManager.getInstance().insertBorrowing(db.getUser_sheet_id(), member, jieru));
        return true;
    }

    private void delete() {
        // Event 17 is posted only when the row was deleted, but the screen closes either way.
        if (BudgetManager.getInstance().delete(bill.getId())) {
            EventBus.getDefault().post(new BusEvent(17, bill.getId()));
        }
        finish();
    }
}
