package com.selravo.wjz.bill.list;

import com.selravo.wjz.model.api.UserBill;

/**
 * Taps on the bill rows of a list.
 */
public interface BillActionListener {

    void onBillClick(UserBill userBill);

    void onBillLongClick(UserBill userBill);
}
