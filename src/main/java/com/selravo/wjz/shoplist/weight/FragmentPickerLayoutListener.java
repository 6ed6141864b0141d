/*
 * Hands the picker's custom layout view to the fragment's setUpPickerLayout, so the fragment can
 * wire up that view once the picker library has inflated it.
 */
package com.selravo.wjz.shoplist.weight;

import android.view.View;

import com.bigkoo.pickerview.listener.CustomListener;

final class FragmentPickerLayoutListener implements CustomListener {
  private final InputDialogFragment fragment;

  private FragmentPickerLayoutListener(InputDialogFragment fragment) {
    this.fragment = fragment;
  }

  public static CustomListener create(InputDialogFragment fragment) {
    return new FragmentPickerLayoutListener(fragment);
  }

  @Override
  public void customLayout(View view) {
    // Runs each time the library calls customLayout.
    fragment.setUpPickerLayout(view);
  }
}
