// Stand-in for Android-PickerView (not served): a row of an options picker shows this text.
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
