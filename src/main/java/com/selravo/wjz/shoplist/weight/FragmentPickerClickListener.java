package com.selravo.wjz.shoplist.weight;

import android.view.View;

import com.bigkoo.pickerview.listener.CustomListener;

final class FragmentPickerClickListener implements CustomListener {
  private final InputDialogFragment fragment;

  private FragmentPickerClickListener(InputDialogFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Factory returning the picker library's interface type; each call makes a new adapter.
   */
  public static CustomListener create(InputDialogFragment fragment) {
    return new FragmentPickerClickListener(fragment);
  }

  @Override
  public void customLayout(View view) {
    fragment.setUpPickerLayout(view);
  }
}
