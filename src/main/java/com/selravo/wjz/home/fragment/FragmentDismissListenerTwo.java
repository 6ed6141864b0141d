/*
 * Built the same way as FragmentDismissListener, but each dismissal goes to
 * NewCardHomeFragment.access$4000 with the captured fragment and the dismissed dialog. A dialog
 * given this listener therefore reaches a different fragment method than one given the other
 * listener.
 */
package com.selravo.wjz.home.fragment;

import android.content.DialogInterface;

/**
 * Implements {@link android.content.DialogInterface.OnDismissListener} for the card home fragment.
 *
 */
final class FragmentDismissListenerTwo implements DialogInterface.OnDismissListener {
    private final NewCardHomeFragment fragment;

    private FragmentDismissListenerTwo(NewCardHomeFragment fragment) {
        this.fragment = fragment;
    }

    public static DialogInterface.OnDismissListener create(NewCardHomeFragment fragment) {
        return new FragmentDismissListenerTwo(fragment);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        NewCardHomeFragment.access$4000(this.fragment, dialog);
    }
}
