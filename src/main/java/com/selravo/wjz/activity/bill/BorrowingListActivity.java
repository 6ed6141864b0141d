/*
 * Leaves the page to BorrowingBillPresenter: the screen only lends it views, the header and the
 * toolbar through the BorrowingBillView methods, and forwards the two button taps and its own
 * destruction.
 */
package com.selravo.wjz.activity.bill;

import android.os.Bundle;
import android.view.View;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.Base;
import com.selravo.wjz.activity.BaseSwipeBackActivity;
import com.selravo.wjz.model.database.BorrowingBillClass;
import com.selravo.wjz.mvp.presenter.BorrowingBillPresenter;
import com.selravo.wjz.mvp.view.BorrowingBillView;
import com.selravo.wjz.ui.ToolbarController;
import com.selravo.wjz.ui.view.headviewcostincome.CostIncomeHeadView;

/**
 * One borrowing record (the extra "User_sheet_child_borrowing"): its principal, interest and what
 * was repaid or collected, its bills, and buttons to add a bill and to settle the record.
 */
public class BorrowingListActivity extends BaseSwipeBackActivity implements BorrowingBillView {

    private BorrowingBillPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made after super.onCreate, so the layout is set before the presenter can ask for views.
        presenter = new BorrowingBillPresenter(this);
        // The record is bound first: the first load of the bills reads it.
        presenter.bindBorrowingBill((BorrowingBillClass) getIntent().getSerializableExtra("User_sheet_child_borrowing"));
        presenter.initView();
        findViewById(R.id.btn_borrowing_add_bill).setOnClickListener(v -> presenter.addNewBill());
        findViewById(R.id.btn_borrowing_settle).setOnClickListener(v -> presenter.settleBorrowing());
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_borrowing_list;
    }

    @Override
    public void updateNavigationBarStyle(ToolbarController controller, int themeColor) {
        super.updateNavigationBarStyle(controller, themeColor);
        controller.setNavigationIcon(R.drawable.ic_back_white);
    }

    @Override
    protected void onDestroy() {
        // The presenter is told before the screen itself is torn down.
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public Base getActivity() {
        return this;
    }

    @Override
    public <T extends View> T getView(int id) {
        return findViewById(id);
    }

    @Override
    public CostIncomeHeadView getLayoutCostIncomeView() {
        // Looked up by id on each call.
        return findViewById(R.id.ly_cost_income_head);
    }

    @Override
    public void setToolBarTitle(String title) {
        // Lets the presenter title the screen, for example with the record's name.
        getToolbarController().setTitle(title);
    }
}
