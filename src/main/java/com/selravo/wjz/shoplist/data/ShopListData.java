/*
 * Holds one loaded shopping list: page and head data, the raw wanted and already-have item lists,
 * and row view-model lists built from them. The raw lists are null until they are set, while the
 * view-model lists start empty. The set…VMList methods append rather than replace, so two calls
 * with the same 3 items leave 6 rows. All four view-model accessors synchronize on this instance.
 * The getters return the live list itself, not a copy.
 */
package com.selravo.wjz.shoplist.data;

import com.selravo.wjz.shoplist.data.response.ShopListItem;

import java.util.ArrayList;
import java.util.List;

public class ShopListData     {
    private PageData pageData;
    private ShopHeadData shopHeadData;

    private ArrayList<ShopListItem> wantedList;
    private ArrayList<ShopListItem> alreadyHaveList;
    private ArrayList<ShopListItemVM> alreadyHaveVMList = new ArrayList<>();
    private ArrayList<ShopListItemVM> wantedVMList = new ArrayList<>();

    /**
     * Stored and returned as given, with no range check; it defaults to 0.
     */
    private int updatePosition = 0;


    public int getUpdatePosition() {
        return  updatePosition;
    }

    public void setUpdatePosition(int position) {
        updatePosition = position;
    }

    public PageData getPageData() {
        return pageData;
    }

    public void setPageData(PageData pageData) {
        this.pageData = pageData;
    }

    public ShopHeadData getShopHeadData() {
        return shopHeadData;
    }

    public void setShopHeadData(ShopHeadData shopHeadData) {
        this.shopHeadData = shopHeadData;
    }

    public ArrayList<ShopListItem> getWantedList() {
        return wantedList;
    }

    public void setWantedList(ArrayList<ShopListItem> wantedList) {
        this.wantedList = wantedList;
    }

    public ArrayList<ShopListItem> getAlreadyHaveList() {
        return alreadyHaveList;
    }

    public void setAlreadyHaveList(ArrayList<ShopListItem> alreadyHaveList) {
        this.alreadyHaveList = alreadyHaveList;
    }

    synchronized public ArrayList<ShopListItemVM> getAlreadyHaveVMList() {
        return alreadyHaveVMList;
    }

    synchronized public ArrayList<ShopListItemVM> getWantedVMList() {
        return wantedVMList;
    }

    /**
     * A null or empty list leaves the current rows unchanged. Otherwise each item gets a fresh
     * ShopListItemVM filled by applyModel, which is appended after any existing rows.
     */
    synchronized public void setAlreadyHaveVMList(List<ShopListItem> alreadyHaveList) {
        if (alreadyHaveList != null && !alreadyHaveList.isEmpty()) {
            for (ShopListItem item : alreadyHaveList) {
                ShopListItemVM itemVM = new ShopListItemVM();
                itemVM.applyModel(item);
                this.alreadyHaveVMList.add(itemVM);
            }
        }
    }

    /**
     * Same append rule as the already-have list, applied to the wanted rows.
     */
    synchronized public void setWantedVMList(List<ShopListItem> wantedList) {
        if (wantedList != null && !wantedList.isEmpty()) {
            for (ShopListItem item : wantedList) {
                ShopListItemVM itemVM = new ShopListItemVM();
                itemVM.applyModel(item);
                this.wantedVMList.add(itemVM);
            }
        }
    }
}
