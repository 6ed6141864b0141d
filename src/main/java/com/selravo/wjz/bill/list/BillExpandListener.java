package com.selravo.wjz.bill.list;

import com.selravo.wjz.model.view.SectionUserBill;

/**
 * A day's section row was folded or unfolded.
 */
public interface BillExpandListener {

    void onSectionToggled(SectionUserBill section, boolean expanded);
}
