package com.selravo.wjz.budget.presenter;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.view.View;

import com.selravo.wjz.utils.MoneyFormatUtils;

/**
 * The view model of the budget set page: the month's budget once loaded (0 for none), whether the
 * month is over (no set button then) and whether its menu shows. The page's button reports to the
 * Callback; the StateListener hears when the set button shows or hides.
 */
public class BudgetSetPagePresenter extends BudgetPresenter<Double> {

    public interface Callback {
        void onBudgetSetClick();

        void onBudgetSetMenuClick();

        void onWindowClosed();
    }

    public interface StateListener {
        void onBudgetSetButtonShow(boolean show);
    }

    public final MutableLiveData<Boolean> menuVisible = new MutableLiveData<>();
    public final ObservableBoolean expired = new ObservableBoolean(false);
    public final ObservableField<String> budgetText = new ObservableField<>("还没有设置本月预算");

    private final Callback callback;
    private StateListener listener;
    private double budget;

    public BudgetSetPagePresenter(Callback callback) {
        this.callback = callback;
    }

    public void setListener(StateListener listener) {
        this.listener = listener;
    }

    /** An expired month shows no set button. */
    public void setExpired(boolean isExpired) {
        expired.set(isExpired);
        if (listener != null) {
            listener.onBudgetSetButtonShow(!isExpired);
        }
    }

    public boolean hasBudget() {
        return budget > 0;
    }

    @Override
    public Double getData() {
        return budget;
    }

    /** The month's budget as loaded (0 or null: none set). */
    @Override
    public void setData(Double data) {
        budget = data == null ? 0 : data;
        budgetText.set(hasBudget() ? "本月预算 " + MoneyFormatUtils.format(budget) : "还没有设置本月预算");
    }

    /** The set button. */
    public void onSetClick(View view) {
        if (callback != null) {
            callback.onBudgetSetClick();
        }
    }
}
