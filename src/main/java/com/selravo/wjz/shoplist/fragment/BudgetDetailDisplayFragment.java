/*
 * Reads the month and sheet from the fragment arguments, shows the month title, and loads the
 * budget and spending for that month on a background task before filling in three text views. A
 * reload runs when the arguments arrive, on each onSetup once they have arrived, and on bus events
 * of type 1. The edit button passes the same params on to the set fragment.
 */
package com.selravo.wjz.shoplist.fragment;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.selravo.wjz.R;
import com.selravo.wjz.budget.entity.param.BudgetQueryParams;
import com.selravo.wjz.budget.presenter.BudgetPresenter;
import com.selravo.wjz.databinding.FragmentBudgetDetailDisplayBinding;
import com.selravo.wjz.db.helper.BudgetManager;
import com.selravo.wjz.db.helper.UserBudgetDbHelper;
import com.selravo.wjz.greendao.UserBudgetDb;
import com.selravo.wjz.other.BusEvent;
import com.selravo.wjz.shoplist.base.BaseAttachFragment;
import com.selravo.wjz.utils.DateUtils;
import com.selravo.wjz.utils.MoneyFormatUtils;

import java.util.HashMap;

/**
 * Shows a month's budget (budget_time of the budget_query_params argument; the current month
 * without it), what was spent in it and what is left, from the local data; it loads again on bus
 * event 1. Its button opens the budget set page.
 */
public class BudgetDetailDisplayFragment extends BaseAttachFragment<FragmentBudgetDetailDisplayBinding, BudgetPresenter> {

    private BudgetQueryParams queryParams;

    public static String getFragmentTag() {
        return BudgetDetailDisplayFragment.class.getCanonicalName();
    }

    @Override
    protected BudgetPresenter createViewModel() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_budget_detail_display;
    }

    @Override
    protected void onArgumentsReady(Bundle arguments) {
        // Starts from fresh params and copies the argument into them, so a missing or wrongly
        // typed argument still leaves a usable object.
        queryParams = new BudgetQueryParams();
        if (arguments != null && arguments.getSerializable("budget_query_params") instanceof BudgetQueryParams) {
            queryParams.applyBudgetQueryParams((BudgetQueryParams) arguments.getSerializable("budget_query_params"));
        }
        // Without a month key the current month is used, so load always gets a yyyyMM value to
        // parse.
        if (TextUtils.isEmpty(queryParams.budget_time)) {
            queryParams.budget_time = DateUtils.getMonthKey(DateUtils.getCurrentTime(true));
        }
        // The key goes from yyyyMM into a year-and-month label, followed by the word for budget.
        getBinding().tvDisplayMonth.setText(DateUtils.convertFormat(queryParams.budget_time, "yyyyMM", "yyyy年M月") + "预算");
        getBinding().btnBudgetEdit.setOnClickListener(v -> {
            HashMap<String, Object> args = new HashMap<>();
            args.put("budget_query_params", queryParams);
            // The shared queryParams object itself is passed on, not a copy.
            switchTab(BudgetDetailSetFragment.getFragmentTag(), toBundle(args), true);
        });
        load();
    }

    @Override
    public void onSetup() {
        // The tab label always shows the current month, even when the fragment displays a
        // different month from its arguments.
        showTab(DateUtils.formatMonthText(DateUtils.convertFormat(DateUtils.getMonthKey(DateUtils.getCurrentTime(true)), "yyyyMM", "MM月")) + "预算");
        // onSetup can run before onArgumentsReady, when queryParams is still null, so it loads
        // only after the params exist.
        if (queryParams != null) {
            load();
        }
    }

    @Override
    public void onEventMainThread(BusEvent event) {
        // Type 1 triggers a reload only once the params and the view binding both exist.
        if (event.getType() == 1 && queryParams != null && getBinding() != null) {
            load();
        }
    }

    @SuppressLint("StaticFieldLeak")
    private void load() {
        // Copies taken when load is called, so the running task keeps using them even if
        // queryParams changes afterwards.
        final long childId = queryParams.user_sheet_child_id;
        final String month = queryParams.budget_time;
        new AsyncTask<Void, Void, double[]>() {
            @Override
            protected double[] doInBackground(Void... voids) {
                UserBudgetDb budget = UserBudgetDbHelper.getInstance().queryMonthBudget(childId, month);
                long start = DateUtils.getMonthStart(DateUtils.parse(month, "yyyyMM"));
                long end = DateUtils.getMonthEnd(DateUtils.parse(month, "yyyyMM"));
                double expense = BudgetManager.getInstance().sumCash(childId, start, end, true);
                // Index 0 holds the budget (0 when the month has none) and index 1 holds the
                // spending; onPostExecute reads them in that order.
                return new double[]{budget == null ? 0 : budget.getBudget(), expense};
            }

            @Override
            protected void onPostExecute(double[] values) {
                // The view may be gone by the time the task finishes, and then the result is
                // dropped.
                if (getBinding() == null) {
                    return;
                }
                getBinding().tvDisplayBudget.setText("本月预算 " + MoneyFormatUtils.format(values[0]));
                getBinding().tvDisplayExpense.setText("已花 " + MoneyFormatUtils.format(values[1]));
                // Example: a budget of 3000 with 3200 spent gives -200, shown as overspent by 200;
                // with 2500 spent it is shown as 500 left.
                double left = values[0] - values[1];
                getBinding().tvDisplayLeft.setText((left < 0 ? "超支 " : "剩余 ") + MoneyFormatUtils.format(Math.abs(left)));
            }
        }.execute();
    }
}
