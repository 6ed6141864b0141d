// Stand-in for Android-PickerView 4.x (not served): picks one row of a list (one column);
// returnData reports the row to the OnOptionsSelectListener.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final OnOptionsSelectListener listener;
    private final NumberPicker picker;
    private int selected;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, int selected,
                             int layoutRes, CustomListener customListener, boolean dialog) {
        super(context, layoutRes, customListener, dialog);
        this.listener = listener;
        this.selected = selected;
        picker = new NumberPicker(context);
        addContent(picker);
    }

    public void setPicker(List<T> items) {
        String[] texts = new String[Math.max(items.size(), 1)];
        texts[0] = "";
        for (int i = 0; i < items.size(); i++) {
            T item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(texts.length - 1);
        picker.setDisplayedValues(texts);
        picker.setValue(Math.min(selected, texts.length - 1));
    }

    public void setSelectOptions(int option) {
        selected = option;
        if (option <= picker.getMaxValue()) {
            picker.setValue(option);
        }
    }

    @Override
    public void returnData() {
        if (listener != null) {
            // With one column, the second and third options are always 0, and the view is null
            // where the library passes the clicked button.
            listener.onOptionsSelect(picker.getValue(), 0, 0, null);
        }
    }
}
