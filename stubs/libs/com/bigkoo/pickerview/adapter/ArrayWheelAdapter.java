/*
 * Stand-in for the wheel picker (com.contrarywind:wheelview with Android-PickerView's adapter),
 * which no registry serves. Only the members the app calls, under their real names: a small
 * working wheel that shows its items and reports the one scrolled to the middle.
 */
package com.bigkoo.pickerview.adapter;

import com.contrarywind.adapter.WheelAdapter;

import java.util.List;

public class ArrayWheelAdapter<T> implements WheelAdapter {

    private final List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        this.items = items;
    }

    /** The item at the index, or "" outside the list. */
    @Override
    public Object getItem(int index) {
        if (index >= 0 && index < items.size()) {
            return items.get(index);
        }
        return "";
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public int indexOf(Object o) {
        return items.indexOf(o);
    }
}
