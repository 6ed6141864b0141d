package com.selravo.wjz.adapter;

import android.content.Context;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.model.database.InvestmentCostIncomeClass;
import com.selravo.wjz.utils.MoneyFormatUtils;

import java.util.List;

/**
 * The investments of an investment sheet: each row shows the investment's name, what was put in
 * (its cost) and what it brought (its income).
 */
public class InvestmentAdapter extends SheetChildAdapter {

    public InvestmentAdapter(Context context, List<Object> items) {
        super(context, items);
    }

    @Override
    protected void bindRow(TextView name, TextView total, Object item) {
        InvestmentCostIncomeClass investment = (InvestmentCostIncomeClass) item;
        name.setText(investment.getName());
        total.setText(context.getString(R.string.investment_total, MoneyFormatUtils.format(investment.getCost()),
                MoneyFormatUtils.format(investment.getIncome())));
    }
}
