/*
 * Holds the editable state of the goods input dialog as observable fields for data binding, plus a
 * plain int mode. The constructor presets mustBuy to 1 and leaves the text fields null. reset puts
 * name and price back to empty, buyNoticeTime to "0", mustBuy to 1 and mode to 0, so a reused
 * dialog starts blank.
 */
package com.selravo.wjz.shoplist.viewmodel;

import android.databinding.ObservableField;

import com.selravo.wjz.shoplist.data.InputGoodsData;
import com.selravo.wjz.shoplist.viewmodel.base.BaseViewModel;

public class InputDialogViewModel extends BaseViewModel<InputGoodsData> {


    public ObservableField<String> name = new ObservableField<String>();    // 输入框
    public ObservableField<String> price = new ObservableField<String>();    // 输入框


    public ObservableField<String> buyNoticeTime = new ObservableField<String>(); // 提醒时间

    public ObservableField<Integer> mustBuy = new ObservableField<Integer>();   // 是否必买

    //设置模式
    private int mode;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public InputDialogViewModel() {
        mustBuy.set(1);
    }


    /**
     * 重置为初始状态
     */
    public void reset() {
        price.set("");
        name.set("");
        buyNoticeTime.set("0");
        mustBuy.set(1);
        setMode(0);
    }

    @Override
    public String toString() {
        // Prints the current values of the four observable fields; mode is not included.
        return "InputDialogViewModel{" +
                ", name=" + name.get() +
                ", price=" + price.get() +
                ", buyNoticeTime=" + buyNoticeTime.get() +
                ", mustBuy=" + mustBuy.get() +
                '}';
    }
}
