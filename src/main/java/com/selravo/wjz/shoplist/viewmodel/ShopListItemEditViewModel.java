/*
 * Shows one ShopListItem for editing and writes the edits back to it. bindItem, also reached
 * through setData, stores the item and fills the observable fields, turning the price from fen
 * into yuan and the timestamps into text. buildItem, reached through getData, copies name and
 * price back onto that same stored item. So bindItem must run with a non-null item before
 * buildItem, and validate is the check to run in between.
 */
package com.selravo.wjz.shoplist.viewmodel;

import android.annotation.SuppressLint;
import android.databinding.ObservableField;
import android.text.TextUtils;

import com.selravo.wjz.budget.presenter.BudgetPresenter;
import com.selravo.wjz.op.util.DateHelper;
import com.selravo.wjz.shoplist.data.response.ShopListItem;
import com.selravo.wjz.shoplist.necessity.NecessityLevel;
import com.selravo.wjz.utils.MoneyFormatUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ShopListItemEditViewModel extends BudgetPresenter {

    public ObservableField<String> name = new ObservableField<String>();    // 名称
    public ObservableField<String> price = new ObservableField<String>();    // 价格
    public ObservableField<String> alertTime = new ObservableField<String>();    // 提醒时间
    public ObservableField<String> boughtTime = new ObservableField<String>(); // 购买时间
    public ObservableField<String> mustHave = new ObservableField<String>();//:是否必买
    public ObservableField<Boolean> bought = new ObservableField<>();    //是否已购买

    /**
     * The item last passed to bindItem; buildItem changes and returns this same instance.
     */
    private ShopListItem item;


    @Override
    public Object getData() {
        return buildItem();
    }

    @SuppressLint({"DefaultLocale", "SimpleDateFormat"})
    @Override
    public void setData(Object data) {
        bindItem((ShopListItem) data);
    }

    @SuppressLint({"DefaultLocale", "SimpleDateFormat"})
    public void bindItem(ShopListItem item) {
        // A null item leaves the stored item and every field unchanged.
        if (item == null) return;
        this.item = item;
        name.set(item.getName());
        // The price is held in hundredths, so 1999 becomes 19.99 before formatting.
        price.set(MoneyFormatUtils.formatAmount(item.getPrice() / 100.0));
        mustHave.set(mustHaveLabel(item.getMustHave()));
        // A time of zero or less means unset, and the text is cleared to null.
        if (item.getAlertTime() > 0) {
            SimpleDateFormat dateFormat;
            // When DateHelper.isCurrentYear is true the year is left out of the text, otherwise it
            // is shown.
            if (DateHelper.isCurrentYear(item.getAlertTime())) {
                dateFormat = new SimpleDateFormat("M月d日 H:mm");
            } else {
                dateFormat = new SimpleDateFormat("yyyy年M月d日 H:mm");
            }
            alertTime.set(dateFormat.format(new Date(item.getAlertTime())) + " 提醒");
        } else {
            alertTime.set(null);
        }
        // bought follows boughtTime: a positive timestamp marks the item as bought, anything else
        // as not bought.
        if (item.getBoughtTime() > 0) {
            SimpleDateFormat dateFormat;
            if (DateHelper.isCurrentYear(item.getBoughtTime())) {
                dateFormat = new SimpleDateFormat("M月d日");
            } else {
                dateFormat = new SimpleDateFormat("yyyy年M月d日");
            }
            boughtTime.set(dateFormat.format(new Date(item.getBoughtTime())) + " 购买");
            bought.set(true);
        } else {
            boughtTime.set(null);
            bought.set(false);
        }
    }

    /**
     * Only name and price are written back; the alert time, bought time and necessity stay as they
     * are on the stored item. An empty price counts as 0, and any other text must parse as a
     * number or Double.valueOf throws. For example, 19.99 times 100.0 comes out just under 1999,
     * and rounding gives 1999.
     */
    public ShopListItem buildItem() {
        item.setName(name.get());
        // 元转换为分，四舍五入避免浮点误差
        item.setPrice(Math.round(Double.valueOf(
                TextUtils.isEmpty(price.get()) ? "0" : price.get()
        ) * 100.0));
        return item;
    }


    /**
     * 验证必填
     */
    public String validate() {
        // Returns the first message, name before price, or null when both are non-empty; only
        // emptiness is checked.
        if (name == null || name.get() == null || name.get().isEmpty()) {
            return "请输入你想买的商品名";
        }
        if (price == null || price.get() == null || price.get().isEmpty()) {
            return "请输入商品预计价格";
        }
        return null;
    }

    /**
     * Maps a necessity code to its label; null, the NOSETTING code and any code fromCode cannot
     * resolve all give an empty string.
     */
    public String mustHaveLabel(Integer mustHave) {
        String label = "";
        if (mustHave == null) {
            return label;
        }
        if (mustHave.equals(NecessityLevel.NOSETTING.getCode())) {
            return label;
        }
        NecessityLevel level = NecessityLevel.fromCode(mustHave);
        if (level != null) {
            return level.getLabel();
        }
        return label;
    }

}
