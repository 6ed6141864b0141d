// Stand-in for Android-PickerView 4.x (com.contrarywind:Android-PickerView, not served): sets up
// the picker's own layout once it is inflated.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
