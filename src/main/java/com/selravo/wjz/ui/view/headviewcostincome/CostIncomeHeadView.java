package com.selravo.wjz.ui.view.headviewcostincome;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.model.api.response.RespMonthStatClass;
import com.selravo.wjz.mvp.view.HostActivity;
import com.selravo.wjz.utils.DateUtils;
import com.selravo.wjz.utils.MoneyFormatUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The cost/income header above a sheet's page. Its map tells the period it shows: "1" the
 * month's stat, "3" the year's. The borrowing record's header holds figures instead, named in
 * the map by init().
 */
public class CostIncomeHeadView extends LinearLayout implements HostActivity.ScrollHeader {

    private final Map<String, View> mapView = new HashMap<>();
    private TextView periodText;
    private TextView costText;
    private TextView incomeText;
    private TextView budgetText;
    private View loadingView;

    public CostIncomeHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        periodText = findViewById(R.id.tv_head_period);
        costText = findViewById(R.id.tv_head_cost);
        incomeText = findViewById(R.id.tv_head_income);
        budgetText = findViewById(R.id.tv_head_budget);
        loadingView = findViewById(R.id.pb_head_loading);
        showYear(0);
    }

    public Map<String, View> getMapView() {
        return mapView;
    }

    /**
     * A header of figures (as a borrowing record's): the map names each CostIncomeHeadLayout
     * child by its tag.
     */
    public void init() {
        mapView.clear();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof CostIncomeHeadLayout && child.getTag() != null) {
                mapView.put(child.getTag().toString(), child);
            }
        }
    }

    /**
     * A year above 0 switches the header to that year's stat, 0 back to the month's.
     */
    public void showYear(int year) {
        mapView.clear();
        mapView.put(year > 0 ? "3" : "1", this);
    }

    public void stopLoading() {
        loadingView.setVisibility(GONE);
    }

    /**
     * Names the two amounts, e.g. 借入/借出 on a borrowing sheet.
     */
    public void setLabels(String costLabel, String incomeLabel) {
        ((TextView) findViewById(R.id.tv_head_cost_label)).setText(costLabel);
        ((TextView) findViewById(R.id.tv_head_income_label)).setText(incomeLabel);
    }

    public void setPeriod(String period) {
        periodText.setText(period);
    }

    public void setCost(double cost) {
        stopLoading();
        costText.setText(MoneyFormatUtils.format(MoneyFormatUtils.round(cost)));
    }

    public void setIncome(double income) {
        stopLoading();
        incomeText.setText(MoneyFormatUtils.format(MoneyFormatUtils.round(income)));
    }

    /**
     * The budget line: the budget left this month, or nothing when none is set.
     */
    public void setBudget(RespMonthStatClass stat) {
        if (stat.isBudgetSet() && stat.isBudgetCheck()) {
            budgetText.setVisibility(VISIBLE);
            budgetText.setText(getContext().getString(R.string.head_budget_left,
                    MoneyFormatUtils.format(MoneyFormatUtils.round(stat.getBudget() - stat.getCost()))));
        } else {
            budgetText.setVisibility(GONE);
        }
    }

    /**
     * Over budget shows the budget line in the accent colour.
     */
    public void setBudgetState(boolean overBudget) {
        budgetText.setTextColor(getResources().getColor(overBudget ? R.color.theme_accent : android.R.color.white));
    }

    /**
     * The list scrolled to a day of another month: the header names that month.
     */
    @Override
    public void onScrollViewDynamicShowHeadReset(long millis, String monthKey) {
        setPeriod(DateUtils.format(millis, "yyyy年M月"));
    }
}
