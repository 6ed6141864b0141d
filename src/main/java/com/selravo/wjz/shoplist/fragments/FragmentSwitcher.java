package com.selravo.wjz.shoplist.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.j;

public class FragmentSwitcher {

    public static final String TAG = FragmentSwitcher.class.getSimpleName();

    /**
     * Same as replaceFragmentWithBackStack with addToBackStack false.
     */
    public static void replaceFragment(j fragmentManager, Fragment fragment, Bundle args) {
        replaceFragmentWithBackStack(fragmentManager, fragment, args, false);
    }

    public static void replaceFragmentWithBackStack(
            j fragmentManager, Fragment fragment, Bundle args, boolean addToBackStack) {
        FragmentTransaction transaction = fragmentManager.a();
        // The arguments are attached before the fragment goes into the transaction.
        fragment.setArguments(args);
        transaction.c(fragment);
        // fragment.getTag() is passed only when addToBackStack is true.
        if (addToBackStack) {
            transaction.a(fragment.getTag());
        }
        transaction.d();
        // Here any exception from fragmentManager.b() is caught. In removeFragment the same call
        // is not wrapped and can throw.
        try {
            fragmentManager.b();
        } catch (Exception ex) {
            // failures while executing pending transactions are ignored
        }
    }

    public static void addFragment(j fragmentManager, Fragment fragment,
            int anchor, String tag) {
        FragmentTransaction transaction = fragmentManager.a();
        transaction.a(anchor, fragment, tag);
        transaction.d();
    }

    public static void removeFragment(j fragmentManager, Fragment fragment, boolean isClearBackStack) {
        FragmentTransaction transaction = fragmentManager.a();
        transaction.b(fragment);
        if (isClearBackStack) {
            // fragment.getTag() is passed only when isClearBackStack is true. This happens before
            // the transaction's d() call.
            fragmentManager.a(fragment.getTag(), 0);
        }
        transaction.d();
        fragmentManager.b();
    }
}
