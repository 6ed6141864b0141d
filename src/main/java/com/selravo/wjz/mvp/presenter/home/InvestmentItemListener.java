package com.selravo.wjz.mvp.presenter.home;

import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.MaterialDialog;
import com.selravo.wjz.R;
import com.selravo.wjz.activity.travel.TravelSheetChildListActivity;
import com.selravo.wjz.adapter.listener.OnRecyclerItemListener;
import com.selravo.wjz.model.database.InvestmentCostIncomeClass;
import com.selravo.wjz.utils.ActivityNavigator;

/**
 * A tap opens the child list for the entry. A long press builds the alter/delete menu once.
 */
class InvestmentItemListener implements OnRecyclerItemListener {
    final InvestmentPresenter presenter;

    InvestmentItemListener(InvestmentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, Object data, int position) {
        if (data instanceof InvestmentCostIncomeClass) {
            final InvestmentCostIncomeClass item = (InvestmentCostIncomeClass) data;
            // The entry itself goes in as the extra under the key the child list screen reads for
            // a trip or an investment.
            ActivityNavigator.startActivityWithParams(presenter.activity, TravelSheetChildListActivity.class, TravelSheetChildListActivity.EXTRA_CHILD, item);
        }
    }

    @Override
    public boolean onItemLongClick(ViewGroup parent, View view, final Object data, int position) {
        if (data instanceof InvestmentCostIncomeClass) {
            // Only one menu exists at a time. The builder stays on the presenter until its dialog
            // is dismissed.
            if (presenter.dialog == null) {
                presenter.dialog = new MaterialDialog.Builder(presenter.activity);
                presenter.dialog.title("请选择")
                        .items(R.array.items_alter_and_delte)
                        .itemsCallback(InvestmentMenuCallback.create(this, data));
                presenter.dialog.show().setOnDismissListener(InvestmentMenuDismissListener.create(this));
            }
        }
        // Consumed on an investment row, so releasing after a long press does not also open it.
        return data instanceof InvestmentCostIncomeClass;
    }
}
