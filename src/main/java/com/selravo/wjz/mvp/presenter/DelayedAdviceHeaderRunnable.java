/*
 * Runs on the main looper about a second after an advice is shown and inserts the advice
 * placeholder row at the top of the presenter's list. It skips the insert when the adapter has no
 * backing adapter yet or when row 0 is already a placeholder. An empty list still gets the row.
 */
package com.selravo.wjz.mvp.presenter;

import com.selravo.wjz.model.view.PlaceholderItem;

final class  DelayedAdviceHeaderRunnable implements Runnable{
        private final BorrowingBillPresenter presenter;

        private DelayedAdviceHeaderRunnable(BorrowingBillPresenter presenter){
            this.presenter=presenter;
        }

        public static Runnable create(BorrowingBillPresenter presenter){
            return new DelayedAdviceHeaderRunnable(presenter);
        }
        @Override
        public void run() {
            if(presenter.adapter.getAdapter()!=null) {
                if (presenter.adapter.getItems().size() > 0) {
                    if (!(presenter.adapter.getItems().get(0) instanceof PlaceholderItem)) {
                        presenter.insertAdviceHeader();
                    }
                } else {
                    presenter.insertAdviceHeader();
                }
            }
        }
    }
