/*
 * Turns a view click into a call to the fragment's onBtnClick with the clicked view, so the
 * fragment's handler can be attached through create.
 */
package com.selravo.wjz.shoplist.weight;

import android.view.View;

final class FragmentClickListener implements View.OnClickListener {
  private final InputDialogFragment fragment;

  private FragmentClickListener(InputDialogFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(InputDialogFragment fragment) {
    return new FragmentClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    // The same fragment is called for every click this instance receives.
    fragment.onBtnClick(view);
  }
}
