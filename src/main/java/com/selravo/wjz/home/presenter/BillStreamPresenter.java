/*
 * Presenter for the bill stream card. The constructor initialises the loader and attaches itself
 * to the view. load fetches the stream for the current sheet from AppState, and remove and update
 * pass straight through to the loader. A null loader or view is tolerated throughout; any call
 * that needs one simply does nothing.
 */
package com.selravo.wjz.home.presenter;

import com.selravo.wjz.home.card.contract.BillStreamContract;
import com.selravo.wjz.home.entity.data.BillStreamDATA;
import com.selravo.wjz.mvp.AppState;

public class BillStreamPresenter implements BillStreamContract.Presenter {

    private BillStreamContract.Loader loader;
    private BillStreamContract.View view;

    public BillStreamPresenter(BillStreamContract.Loader loader, BillStreamContract.View view) {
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
        long sheetId = AppState.getInstance().getSheetId();
        // The default load passes a limit of 4; call loadStream directly for a different limit.
        loadStream(sheetId, 4);
    }

    public void loadStream(long sheetId, int limit) {
        if (loader != null) {
            loader.load(sheetId, limit, new BillStreamContract.Callback() {
                @Override
                public void onStreamLoaded(BillStreamDATA billStreamDATA) {
                    if (view != null) {
                        view.showStream(billStreamDATA);
                    }
                }
            });
        }
    }

    @Override
    public void remove(long id) {

        if (loader != null) {
            loader.remove(id);
        }
    }

    @Override
    public void update(long id, int sheetType) {

        if (loader != null) {
            loader.update(id, sheetType);
        }
    }

}
