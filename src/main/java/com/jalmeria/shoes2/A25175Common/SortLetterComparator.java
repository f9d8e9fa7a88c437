/*
 * Compares two suppliers by sort letter with the same rules as PinyinComparator, so a supplier
 * list sorts with "@" at the top and "#" at the bottom.
 */
package com.jalmeria.shoes2.A25175Common;

import com.jalmeria.shoes2.A25175Bean.Material.SupplyListBean;

import java.util.Comparator;

/**
 * Orders suppliers by their sort letter: "@" first, "#" last, the letters A-Z between.
 */
public class SortLetterComparator implements Comparator<SupplyListBean.DataBean> {

    @Override
    public int compare(SupplyListBean.DataBean o1, SupplyListBean.DataBean o2) {
        // Neither sort letter may be null. A null in o1 fails here, and a null in o2 fails at the
        // "#" check below.
        if (o1.getSortLetters().equals(o2.getSortLetters())) {
            return 0;
        } else if (o1.getSortLetters().equals("@")
                || o2.getSortLetters().equals("#")) {
            return -1;
        } else if (o1.getSortLetters().equals("#")
                || o2.getSortLetters().equals("@")) {
            return 1;
        } else {
            // Ordinary String order for letters. For example, "B" against "D" gives -2, so B sorts
            // first.
            return o1.getSortLetters().compareTo(o2.getSortLetters());
        }
    }
}
