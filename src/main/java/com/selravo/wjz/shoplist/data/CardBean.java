package com.selravo.wjz.shoplist.data;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * A row of the must-have picker: the level's code and its label.
 */
public class CardBean implements IPickerViewData {

    private final Integer id;
    private final String name;

    public CardBean(Integer id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
