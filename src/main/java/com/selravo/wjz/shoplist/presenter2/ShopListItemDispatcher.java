/*
 * Relays one shop list item between a data source and its consumers by holding a single item
 * holder, one get-listener and one save-listener. A finished fetch is stored in the holder and
 * then forwarded to the get-listener, while a finished save is only forwarded. getItem and setItem
 * read and write through the holder, so both do nothing useful until setItem's holder has been
 * given through setItemHolder.
 */
package com.selravo.wjz.shoplist.presenter2;

import android.content.Context;

import com.selravo.wjz.budget.presenter.BudgetPresenter;
import com.selravo.wjz.shoplist.callback.WishDetailContract;
import com.selravo.wjz.shoplist.data.response.ShopListItem;

public class ShopListItemDispatcher implements WishDetailContract.WishDataModel {
    private WishDetailContract.OnDataGetListener dataGetListener;
    private WishDetailContract.OnDataSaveListener dataSaveListener;
    private BudgetPresenter<ShopListItem> itemHolder;

    public ShopListItemDispatcher(Context context) {
    }

    @Override
    public void dataGetFinish(ShopListItem data) {
        // The holder is updated before the listener runs, so a listener that calls getItem already
        // sees the new data.
        if (itemHolder != null) {
            itemHolder.set(data);
        }
        if (dataGetListener != null) {
            dataGetListener.dataGetFinish(data);
        }
    }

    @Override
    public void dataSaveFinish(ShopListItem data) {
        if (dataSaveListener != null) {
            dataSaveListener.dataSaveFinish(data);
        }
    }

    @Override
    public void setItemHolder(BudgetPresenter<ShopListItem> holder) {
        this.itemHolder = holder;
    }

    @Override
    public void clearItemHolder(BudgetPresenter<ShopListItem> holder) {
        // Clears only when the caller passes the holder currently stored, so a stale holder being
        // released cannot drop a newer one set since.
        if (holder != null && holder == itemHolder) {
            itemHolder = null;
        }
    }

    @Override
    public void addGetListener(WishDetailContract.OnDataGetListener l) {
        // A single slot: adding replaces any earlier get-listener rather than adding a second one.
        dataGetListener = l;
    }

    @Override
    public void removeGetListener(WishDetailContract.OnDataGetListener l) {
        // Removal is by identity and only clears the slot if that exact listener is still
        // registered.
        if (l != null && dataGetListener == l) {
            dataGetListener = null;
        }
    }

    @Override
    public void addSaveListener(WishDetailContract.OnDataSaveListener l) {
        dataSaveListener = l;
    }

    @Override
    public void removeSaveListener(WishDetailContract.OnDataSaveListener l) {
        if (l != null && dataSaveListener == l) {
            dataSaveListener = null;
        }
    }

    @Override
    public ShopListItem getItem() {
        // Returns null while no holder is set.
        return itemHolder != null ? itemHolder.get() : null;
    }

    @Override
    public void setItem(ShopListItem item) {
        if (itemHolder != null) {
            itemHolder.set(item);
        }
    }
}
