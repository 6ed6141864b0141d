/*
 * Turns a picker's option selection into a call to the fragment's onOptionsSelect, so the fragment
 * handles the selection without implementing the picker library's listener itself.
 */
package com.selravo.wjz.shoplist.weight;

import android.view.View;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

final class FragmentOptionsSelectListener implements OnOptionsSelectListener {
    private final InputDialogFragment fragment;

    private FragmentOptionsSelectListener(InputDialogFragment fragment) {
        this.fragment = fragment;
    }

    public static OnOptionsSelectListener create(InputDialogFragment fragment) {
        return new FragmentOptionsSelectListener(fragment);
    }

    @Override
    public void onOptionsSelect(int option1, int option2, int option3, View view) {
        // The three option indexes and the view are passed on unchanged and in the same order.
        fragment.onOptionsSelect(option1, option2, option3, view);
    }
}
