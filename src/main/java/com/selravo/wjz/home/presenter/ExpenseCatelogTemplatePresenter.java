/*
 * Presenter that loads the expense catelog by sheet template rather than by sheet. load takes the
 * template id of the current user sheet from AppState, and the loader's result goes to the view's
 * showCatelog. The constructor initialises the loader and attaches to the view; a null loader,
 * view or sheet simply skips that step.
 */
package com.selravo.wjz.home.presenter;

import com.selravo.wjz.greendao.UserSheetDb;
import com.selravo.wjz.home.card.contract.ExpenseCatelogContract;
import com.selravo.wjz.home.card.contract.ExpenseCatelogTemplateContract;
import com.selravo.wjz.home.entity.data.ExpenseCatelogDATA;
import com.selravo.wjz.mvp.AppState;

public class ExpenseCatelogTemplatePresenter implements ExpenseCatelogTemplateContract.Presenter {

	private ExpenseCatelogTemplateContract.Loader loader;
	private ExpenseCatelogTemplateContract.View view;

	public ExpenseCatelogTemplatePresenter(ExpenseCatelogTemplateContract.Loader loader, ExpenseCatelogTemplateContract.View view) {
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
		if (userSheetDb != null) {
			long templateId = userSheetDb.getSheet_templete_id();
			loadCatelog(templateId);
		}
	}

	public void loadCatelog(long templateId) {
		if (loader != null) {
			// It reuses the callback type from ExpenseCatelogContract, so results have the same
			// shape as those of the per-sheet presenter.
			loader.load(templateId, new ExpenseCatelogContract.Callback() {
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
