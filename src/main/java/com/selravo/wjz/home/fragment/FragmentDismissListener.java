/*
 * Dismiss listener that hands each dismissal, with the dismissed dialog, to
 * NewCardHomeFragment.access$3900 for the fragment given to create. The private constructor leaves
 * create as the only way to obtain one.
 */
package com.selravo.wjz.home.fragment;

import android.content.DialogInterface;

/**
 * Implements {@link android.content.DialogInterface.OnDismissListener} for the card home fragment.
 *
 */
final class FragmentDismissListener implements DialogInterface.OnDismissListener {
    private final NewCardHomeFragment fragment;

    private FragmentDismissListener(NewCardHomeFragment fragment) {
        this.fragment = fragment;
    }

    public static DialogInterface.OnDismissListener create(NewCardHomeFragment fragment) {
        return new FragmentDismissListener(fragment);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        NewCardHomeFragment.access$3900(this.fragment, dialog);
    }
}
