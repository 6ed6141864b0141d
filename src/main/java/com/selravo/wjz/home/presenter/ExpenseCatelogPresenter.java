/*
 * Presenter for the expense catelog card. The constructor initialises the loader and attaches
 * itself to the view. load calls one of two loader overloads for the current user sheet from
 * AppState, with or without a date. Both overloads deliver to showCatelog, and a null loader or
 * view makes them do nothing.
 */
package com.selravo.wjz.home.presenter;

import com.selravo.wjz.db.DbOpenHelper;
import com.selravo.wjz.greendao.UserSheetDb;
import com.selravo.wjz.home.card.contract.ExpenseCatelogContract;
import com.selravo.wjz.home.entity.data.ExpenseCatelogDATA;
import com.selravo.wjz.mvp.AppState;
import com.selravo.wjz.utils.DateUtils;

public class ExpenseCatelogPresenter implements ExpenseCatelogContract.Presenter {

    private ExpenseCatelogContract.Loader loader;
    private ExpenseCatelogContract.View view;

    public ExpenseCatelogPresenter(ExpenseCatelogContract.Loader loader, ExpenseCatelogContract.View view) {
        this.loader = loader;
        if (this.loader != null) {
            this.loader.init();
        }
        this.view = view;
        if (this.view != null) {
            this.view.attachPresenter(this);
        }
    }

    @Override
    public void load() {
        UserSheetDb userSheetDb = AppState.getInstance().getUserSheet();
        // Without a current sheet, load returns before touching the loader.
        if( userSheetDb == null ) return;
        long sheetId = userSheetDb.getId();
        // Investment sheets (template id 5) load without a date; all others use the sheet date
        // from DateUtils.
        if (userSheetDb.getSheet_templete_id() == DbOpenHelper.INVESTMENT_TEMPLATE_ID) {
            loadCatelog(sheetId);
        } else {
            String date = DateUtils.getSheetDate(userSheetDb);
            loadCatelog(sheetId, date );
        }
    }

    /**
     * The date string is passed unchanged to the loader, in whatever form DateUtils.getSheetDate
     * produces.
     */
    public void loadCatelog(long sheetId, String date) {
        if (loader != null) {
            loader.load(sheetId, date, new ExpenseCatelogContract.Callback() {
                @Override
                public void onCatelogLoaded(ExpenseCatelogDATA expenseCatelogDATA) {
                    if (view != null) {
                        view.showCatelog(expenseCatelogDATA);
                    }
                }
            });
        }
    }

    /**
     * Date-less variant, which load reaches only for the investment template.
     */
    public void loadCatelog(long sheetId) {
        if (loader != null) {
            loader.load(sheetId, new ExpenseCatelogContract.Callback() {
                @Override
                public void onCatelogLoaded(ExpenseCatelogDATA expenseCatelogDATA) {
                    if (view != null) {
                        view.showCatelog(expenseCatelogDATA);
                    }
                }
            });
        }
    }

}
