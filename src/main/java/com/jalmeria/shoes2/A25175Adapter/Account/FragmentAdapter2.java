package com.jalmeria.shoes2.A25175Adapter.Account;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * The same titled pages as FragmentAdapter, for the screens that name this one.
 */
public class FragmentAdapter2 extends FragmentAdapter {

    public FragmentAdapter2(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }
}
