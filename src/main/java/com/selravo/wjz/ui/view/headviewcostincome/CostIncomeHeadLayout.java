package com.selravo.wjz.ui.view.headviewcostincome;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selravo.wjz.utils.MoneyFormatUtils;

/**
 * One figure of a cost/income header: a label over an amount.
 */
public class CostIncomeHeadLayout extends LinearLayout {

    private final TextView labelText;
    private final TextView amountText;

    public CostIncomeHeadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        labelText = new TextView(context);
        labelText.setTextColor(Color.WHITE);
        amountText = new TextView(context);
        amountText.setTextColor(Color.WHITE);
        amountText.setTextSize(20);
        addView(labelText);
        addView(amountText);
    }

    public void setData(String label, double amount) {
        labelText.setText(label);
        amountText.setText(MoneyFormatUtils.format(MoneyFormatUtils.round(amount)));
    }
}
