/*
 * Click listener that passes every tap on the page's add button to the presenter's openAddSheet,
 * which opens the screen for adding a trip.
 */
package com.selravo.wjz.mvp.presenter.home;

import android.view.View;

final class AddSheetClickListener implements View.OnClickListener {
    private final TravelPresenter presenter;

    private AddSheetClickListener(TravelPresenter presenter) {

        this.presenter = presenter;
    }

    public static View.OnClickListener create(TravelPresenter presenter) {

        return new AddSheetClickListener(presenter);
    }

    @Override
    public void onClick(View v) {
        presenter.openAddSheet();
    }
}
