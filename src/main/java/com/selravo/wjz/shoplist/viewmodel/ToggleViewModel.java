/*
 * Wraps one observable checked flag, starting true, which setChecked overwrites.
 */
package com.selravo.wjz.shoplist.viewmodel;

import android.databinding.ObservableBoolean;

public class ToggleViewModel{

  public ObservableBoolean checked = new ObservableBoolean(true);

  public void setChecked(boolean value){
    checked.set(value);
  }

}
