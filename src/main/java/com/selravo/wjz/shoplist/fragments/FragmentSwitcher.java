/*
 * Static helpers that each run one fragment transaction on a given FragmentManager.
 * replaceFragment and replaceFragmentWithBackStack set the arguments and show the fragment,
 * optionally recording the transaction on the back stack under the fragment's tag. addFragment
 * attaches a fragment to a container id, and removeFragment hides it and can pop the back stack.
 * Every commit uses commitAllowingStateLoss, so it is accepted even after the host has saved its
 * state, at the cost that the change may be lost on restore.
 */
package com.selravo.wjz.shoplist.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.FragmentManager;

public class FragmentSwitcher {

    public static final String TAG = FragmentSwitcher.class.getSimpleName();

    public static void replaceFragment(FragmentManager fragmentManager, Fragment fragment, Bundle args) {
        replaceFragmentWithBackStack(fragmentManager, fragment, args, false);
    }

    public static void replaceFragmentWithBackStack(
            FragmentManager fragmentManager, Fragment fragment, Bundle args, boolean addToBackStack) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        fragment.setArguments(args);
        transaction.show(fragment);
        if (addToBackStack) {
            transaction.addToBackStack(fragment.getTag());
        }
        transaction.commitAllowingStateLoss();
        // Here any exception from fragmentManager.executePendingTransactions() is caught. In
        // removeFragment the same call is not wrapped and can throw.
        try {
            fragmentManager.executePendingTransactions();
        } catch (Exception ex) {
            // failures while executing pending transactions are ignored
        }
    }

    public static void addFragment(FragmentManager fragmentManager, Fragment fragment,
            int anchor, String tag) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(anchor, fragment, tag);
        // There is no executePendingTransactions call here, so the add runs later and the fragment
        // is not yet attached when this method returns.
        transaction.commitAllowingStateLoss();
    }

    public static void removeFragment(FragmentManager fragmentManager, Fragment fragment, boolean isClearBackStack) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.hide(fragment);
        if (isClearBackStack) {
            // fragment.getTag() is passed only when isClearBackStack is true. This happens before
            // the transaction's commitAllowingStateLoss() call.
            fragmentManager.popBackStack(fragment.getTag(), 0);
        }
        transaction.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
    }
}
