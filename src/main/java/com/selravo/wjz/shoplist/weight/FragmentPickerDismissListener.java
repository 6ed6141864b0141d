package com.selravo.wjz.shoplist.weight;

import com.bigkoo.pickerview.listener.OnDismissListener;

final class FragmentPickerDismissListener implements OnDismissListener {
  private final InputDialogFragment fragment;

  private FragmentPickerDismissListener(InputDialogFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Each call makes a new adapter bound to the given fragment.
   */
  public static OnDismissListener create(InputDialogFragment fragment) {
    return new FragmentPickerDismissListener(fragment);
  }

  @Override
  public void onDismiss(Object picker) {
    // The dismissed picker is passed through untyped; onPickerDismiss must cast it itself.
    fragment.onPickerDismiss(picker);
  }
}
