/*
 * Opens the bill details screen for a bill converted from text. It marks the response data with
 * way 2, copies it into a VUserBill, fills in the user id and sheet child id from the session
 * state, and runs BillLogic.prepareBill before packing the bill into the intent.
 * ShopListFragment.showTextBill posts it on a Handler. The screen is started for result with
 * request code 111 through the fragment, so its result comes back to the fragment's
 * onActivityResult.
 */
package com.selravo.wjz.shoplist.fragment;

import android.content.Intent;

import com.selravo.wjz.activity.bill.BillDetailsActivity;
import com.selravo.wjz.logic.BillLogic;
import com.selravo.wjz.model.api.response.RespText2Bill;
import com.selravo.wjz.model.view.VUserBill;
import com.selravo.wjz.mvp.AppState;
import com.selravo.wjz.utils.UserSession;

final class OpenBillDetailRunnable implements Runnable {
    private final ShopListFragment fragment;
    private final RespText2Bill bill;

    private OpenBillDetailRunnable(ShopListFragment fragment, RespText2Bill bill) {
        this.fragment = fragment;
        this.bill = bill;
    }

    public static Runnable create(ShopListFragment fragment, RespText2Bill bill) {
        return new OpenBillDetailRunnable(fragment, bill);
    }

    @Override
    public void run() {
        bill.getData().setWay(2);
        VUserBill vUserBill = new VUserBill().assignment(bill.getData());
        // uid and the sheet child id come from the current session before BillLogic.prepareBill runs.
        vUserBill.setUid(UserSession.getInstance().getUserId());
        vUserBill.setUser_sheet_child_id(AppState.getInstance().getUserSheetChildId());
        BillLogic.prepareBill(vUserBill);
        Intent intent = new Intent(fragment.getActivity(), BillDetailsActivity.class);
        intent.putExtra("RespText2Bill", vUserBill);
        intent.putExtra("User_sheet_child_id", AppState.getInstance().getUserSheetChildId());
        intent.putExtra("isImmerseGuide", false);
        intent.putExtra("bill_operate_type", 2);
        fragment.startActivityForResult(intent, 111);
    }
}
