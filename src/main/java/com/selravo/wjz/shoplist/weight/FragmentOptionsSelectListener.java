package com.selravo.wjz.shoplist.weight;

import android.view.View;

final class FragmentOptionsSelectListener implements com.bigkoo.pickerview.d.e {
    private final InputDialogFragment fragment;

    private FragmentOptionsSelectListener(InputDialogFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Factory returning the picker library's interface type, so callers need not see this class.
     */
    public static com.bigkoo.pickerview.d.e create(InputDialogFragment fragment) {
        return new FragmentOptionsSelectListener(fragment);
    }

    @Override
    public void a(int option1, int option2, int option3, View view) {
        // All three option indices and the view pass through unchanged to onOptionsSelect.
        fragment.onOptionsSelect(option1, option2, option3, view);
    }
}
