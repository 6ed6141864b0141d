package com.selravo.wjz.adapter;

import android.content.Context;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.model.database.BorrowingBillClass;
import com.selravo.wjz.utils.MoneyFormatUtils;

import java.util.List;

/**
 * The borrowing records of a borrowing sheet: each row names the person and whether the money was
 * borrowed in or lent out, then the principal, the interest, what was repaid or collected, and
 * whether the record is settled.
 */
public class BorrowingAdapter extends SheetChildAdapter {

    public BorrowingAdapter(Context context, List<Object> items) {
        super(context, items);
    }

    @Override
    protected void bindRow(TextView name, TextView total, Object item) {
        BorrowingBillClass record = (BorrowingBillClass) item;
        boolean jieru = record.isJieru();
        name.setText(context.getString(jieru ? R.string.format_borrow_from : R.string.format_borrow_to, record.getMemberName()));
        total.setText(context.getString(jieru ? R.string.borrowing_top_left_jieru : R.string.borrowing_top_left_jiechu)
                + " " + MoneyFormatUtils.format(record.getBenjin()) + "  "
                + context.getString(jieru ? R.string.borrowing_top_mid_lixizhichu : R.string.borrowing_top_mid_lixishouru)
                + " " + MoneyFormatUtils.format(record.getLixi()) + "  "
                + context.getString(jieru ? R.string.borrowing_top_right_haikuan : R.string.borrowing_top_right_shoukuan)
                + " " + MoneyFormatUtils.format(record.getAmount()) + "  "
                + context.getString(record.getFinished() == 1 ? R.string.borrowing_settled : R.string.borrowing_unsettled));
    }
}
