package com.selravo.wjz.shoplist.weight;

import android.view.View;

final class FragmentPickerClickListener implements com.bigkoo.pickerview.d.a_2 {
  private final InputDialogFragment fragment;

  private FragmentPickerClickListener(InputDialogFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Factory returning the picker library's interface type; each call makes a new adapter.
   */
  public static com.bigkoo.pickerview.d.a_2 create(InputDialogFragment fragment) {
    return new FragmentPickerClickListener(fragment);
  }

  @Override
  public void a(View view) {
    fragment.onPickerViewClick(view);
  }
}
