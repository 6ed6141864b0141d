/*
 * Presenter for the consume trend card. The constructor initialises the loader and attaches itself
 * to the view. load reads the current user sheet from AppState and asks the loader for that
 * sheet's trend at the date DateUtils derives from it, passing the flag last stored by setFlag;
 * the result is shown on the view.
 */
package com.selravo.wjz.home.presenter;

import com.selravo.wjz.greendao.UserSheetDb;
import com.selravo.wjz.home.card.contract.ConsumeTrendContract;
import com.selravo.wjz.home.entity.data.ConsumeTredDATA;
import com.selravo.wjz.mvp.AppState;
import com.selravo.wjz.utils.DateUtils;

public class ConsumeTrendPresenter implements ConsumeTrendContract.Presenter {

    private ConsumeTrendContract.Loader loader;
    /**
     * Starts false, so load requests isConsume false until setFlag is called; setFlag alone does
     * not trigger a reload.
     */
    private boolean flag;
    private ConsumeTrendContract.View view;

    public ConsumeTrendPresenter(ConsumeTrendContract.Loader loader, ConsumeTrendContract.View view) {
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
        // With no current sheet, nothing is loaded and the view keeps whatever it already shows.
        if (userSheetDb != null) {
            long sheetId = userSheetDb.getId();
            String date = DateUtils.getSheetDate(userSheetDb);
            loadTrend(sheetId, date, flag);
        }
    }

    public void loadTrend(long sheetId, String date, boolean isConsume) {
        if (this.loader != null) {
            this.loader.load(sheetId, date, isConsume, new ConsumeTrendContract.Callback() {
                @Override
                public void onTrendLoaded(ConsumeTredDATA consumeTredDATA) {
                    if (view != null) {
                        view.showTrend(consumeTredDATA);
                    }
                }
            });
        }
    }

    @Override
    public void setFlag(boolean isConsume) {
        flag = isConsume;
    }
}
