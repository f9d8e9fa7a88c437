package com.jalmeria.shoes2.A25175Adapter.Account;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * The same titled pages as FragmentAdapter, for the screens that name this one. Those screens
 * build a new adapter with new fragments whenever their filters change, so each fragment gets its
 * own item id: the pager shows the new fragments instead of re-attaching the old ones it kept.
 */
public class FragmentAdapter2 extends FragmentAdapter {
    private final List<Fragment> fragments;

    public FragmentAdapter2(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
        this.fragments = fragments;
    }

    @Override
    public long getItemId(int position) {
        return System.identityHashCode(fragments.get(position));
    }
}
