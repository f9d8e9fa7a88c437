/*
 * Compares two customers by sort letter, so a customer list can be sorted with "@" and "#" kept at
 * the ends.
 */
package com.jalmeria.shoes2.A25175Common;

import com.jalmeria.shoes2.A25175Bean.Employee.CustomerBean2;

import java.util.Comparator;

/**
 * Orders customers by their sort letter: "@" first, "#" last, the letters A-Z between.
 */
public class PinyinComparator implements Comparator<CustomerBean2> {

    @Override
    public int compare(CustomerBean2 o1, CustomerBean2 o2) {
        // Neither sort letter may be null: a null on either side makes an equals call below throw
        // NullPointerException.
        if (o1.getSortLetters().equals(o2.getSortLetters())) {
            return 0;
        } else if (o1.getSortLetters().equals("@")
                || o2.getSortLetters().equals("#")) {
            // This branch is checked before the "#" one. "@" against "#" gives -1 here, while "#"
            // against "@" falls through to the next branch and gives 1.
            return -1;
        } else if (o1.getSortLetters().equals("#")
                || o2.getSortLetters().equals("@")) {
            return 1;
        } else {
            // Plain String order: "A" against "C" gives a negative number, so A sorts first.
            return o1.getSortLetters().compareTo(o2.getSortLetters());
        }
    }
}
