package com.selravo.wjz.shoplist.view;

import com.selravo.wjz.model.api.response.RespText2Bill;

/**
 * Screen contract for the shopping list. onPageLoadFinished hears whether the page was the first
 * and whether loading it failed.
 */
public interface ShopListView {

    // 关闭加载框
    void closeLoadingDialog();
    // 放开加载锁
    void unlockLoading();

    // 显示空列表
    void showEmpty();

    // 显示当前页
    void showPage(int currentPage);

    // 显示记账结果
    void showTextBill(RespText2Bill textBill);

    // 一页加载结束（或失败）
    void onPageLoadFinished(boolean isFirstPage, boolean loadFailed);

    // 显示提示信息
    void showMessage(String message);

    // 心愿已添加
    void onWishAdded();

    // 加载成功
    void onLoadSuccess();
}
