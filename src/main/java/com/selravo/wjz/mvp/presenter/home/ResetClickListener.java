package com.selravo.wjz.mvp.presenter.home;

import android.view.View;

/**
 * Add-button listener. It opens the new sub-sheet screen; non-owners never see the button.
 */
final class ResetClickListener implements View.OnClickListener {
    private final TravelPresenter presenter;

    private ResetClickListener(TravelPresenter presenter) {

        this.presenter = presenter;
    }

    public static View.OnClickListener create(TravelPresenter presenter) {

        return new ResetClickListener(presenter);
    }

    @Override
    public void onClick(View v) {
        presenter.openAddSheet();
    }
}
