/*
 * Sets one month's budget in a single flow. onArgumentsReady builds the query params, titles the
 * page with the month and starts loadBudget. loadBudget reads any stored amount off the main
 * thread and puts it in the box. save checks the typed amount, writes it in the background, and
 * only after the write posts the update event and moves to the display tab. Both tasks copy the
 * sheet id and month into locals before they start.
 */
package com.selravo.wjz.shoplist.fragment;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.selravo.wjz.R;
import com.selravo.wjz.budget.entity.param.BudgetQueryParams;
import com.selravo.wjz.budget.event.BudgetEvents;
import com.selravo.wjz.budget.presenter.BudgetPresenter;
import com.selravo.wjz.databinding.FragmentBudgetDetailSetBinding;
import com.selravo.wjz.db.helper.UserBudgetDbHelper;
import com.selravo.wjz.greendao.UserBudgetDb;
import com.selravo.wjz.other.BusEvent;
import com.selravo.wjz.shoplist.base.BaseAttachFragment;
import com.selravo.wjz.ui.view.ToastHelper;
import com.selravo.wjz.utils.DateUtils;
import com.selravo.wjz.utils.MoneyFormatUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

/**
 * Sets the budget of a month (budget_time of the budget_query_params argument; the current month
 * without it): the amount is stored in the local budget table, bus event 1 tells the pages that
 * show it, and the budget tab goes on to the month's budget display.
 */
public class BudgetDetailSetFragment extends BaseAttachFragment<FragmentBudgetDetailSetBinding, BudgetPresenter> {

    private BudgetQueryParams queryParams;

    public static String getFragmentTag() {
        return BudgetDetailSetFragment.class.getCanonicalName();
    }

    @Override
    protected BudgetPresenter createViewModel() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_budget_detail_set;
    }

    @Override
    protected void onArgumentsReady(Bundle arguments) {
        // queryParams is never null after this, even with no arguments or an argument of another
        // type. The argument is applied to it only when it is a BudgetQueryParams.
        queryParams = new BudgetQueryParams();
        if (arguments != null && arguments.getSerializable("budget_query_params") instanceof BudgetQueryParams) {
            queryParams.applyBudgetQueryParams((BudgetQueryParams) arguments.getSerializable("budget_query_params"));
        }
        if (TextUtils.isEmpty(queryParams.budget_time)) {
            // With no month given, the current month's key is used, so the title, the load and the
            // save all work on the same month.
            queryParams.budget_time = DateUtils.getMonthKey(DateUtils.getCurrentTime(true));
        }
        // budget_time is read as yyyyMM and shown in the yyyy年M月 form, followed by 预算.
        getBinding().tvBudgetMonth.setText(DateUtils.convertFormat(queryParams.budget_time, "yyyyMM", "yyyy年M月") + "预算");
        getBinding().btnBudgetSave.setOnClickListener(v -> save());
        loadBudget();
    }

    @Override
    public void onSetup() {
        showTab("设置预算");
    }

    @SuppressLint("StaticFieldLeak")
    private void loadBudget() {
        // The month and sheet id are fixed in final locals here, so the background query uses the
        // values as they were when the load started.
        final long childId = queryParams.user_sheet_child_id;
        final String month = queryParams.budget_time;
        new AsyncTask<Void, Void, UserBudgetDb>() {
            @Override
            protected UserBudgetDb doInBackground(Void... voids) {
                return UserBudgetDbHelper.getInstance().queryMonthBudget(childId, month);
            }

            @Override
            protected void onPostExecute(UserBudgetDb budget) {
                // The stored amount fills the box only while it is empty, so text the user typed
                // before the query returned is kept. The null check skips the update once the
                // binding is gone.
                if (budget != null && getBinding() != null && TextUtils.isEmpty(getBinding().etBudget.getText())) {
                    getBinding().etBudget.setText(MoneyFormatUtils.formatDecimal(budget.getBudget()));
                }
            }
        }.execute();
    }

    @SuppressLint("StaticFieldLeak")
    private void save() {
        final double amount;
        try {
            // Text that is not a number, including empty text, throws and shows the toast. For
            // example, "12.5" gives 12.5, while "" or "abc" shows the toast.
            amount = Double.parseDouble(getBinding().etBudget.getText().toString().trim());
        } catch (NumberFormatException e) {
            ToastHelper.getInstance().show("请输入预算金额");
            return;
        }
        // Zero and negative amounts are rejected with the same toast, so nothing is written.
        if (amount <= 0) {
            ToastHelper.getInstance().show("请输入预算金额");
            return;
        }
        final long childId = queryParams.user_sheet_child_id;
        final String month = queryParams.budget_time;
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                UserBudgetDbHelper.getInstance().saveMonthBudget(childId, month, amount);
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // The event is posted only after the write, so pages that react to it read the new
                // amount.
                EventBus.getDefault().post(new BusEvent(1, new BudgetEvents.BudgetUpdate()));
                HashMap<String, Object> args = new HashMap<>();
                args.put("budget_query_params", queryParams);
                // The display tab gets the same params, including a budget_time filled in by
                // default, so it shows the month just saved.
                switchTab(BudgetDetailDisplayFragment.getFragmentTag(), toBundle(args), true);
            }
        }.execute();
    }
}
