package com.selravo.wjz.shoplist.weight;

final class FragmentDataListener implements com.bigkoo.pickerview.d.c_2 {
  private final InputDialogFragment fragment;

  private FragmentDataListener(InputDialogFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Each call makes a new adapter bound to the given fragment.
   */
  public static com.bigkoo.pickerview.d.c_2 create(InputDialogFragment fragment) {
    return new FragmentDataListener(fragment);
  }

  @Override
  public void a(Object data) {
    // The selected object is passed through untyped; onDataSelect must cast it itself.
    fragment.onDataSelect(data);
  }
}
