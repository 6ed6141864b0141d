/*
 * Keeps an ordered list of fragments without duplicates. addFragment appends to the end and
 * ignores null, getFragment reads by index and returns null when the list is empty or the index is
 * past the end, and removeFragment drops one matching entry.
 */
package com.selravo.wjz.shoplist.fragments;

import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FragmentStack {
    private List<Fragment> fragments = new ArrayList<>();

    public int getCount() {
        return fragments.size();
    }

    public void addFragment(Fragment f) {
        if (f != null && !fragments.contains(f)) {
            fragments.add(f);
        }
    }

    public void removeFragment(Fragment f) {
        if (fragments == null || fragments.size() <= 0) {
            return;
        }
        Iterator<Fragment> iterator = fragments.iterator();
        while (iterator.hasNext()) {
            // This compares by reference, while addFragment's contains check uses equals. The
            // break stops after the first match, so at most one entry is removed.
            if (f == iterator.next()) {
                iterator.remove();
                break;
            }
        }
    }

    public Fragment getFragment(int position) {
        if (fragments != null && fragments.size() > 0 && position <= fragments.size() - 1) {
            return fragments.get(position);
        }

        return null;
    }
}
