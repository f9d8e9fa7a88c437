/*
 * Stand-in for the wheel picker (com.contrarywind:wheelview with Android-PickerView's adapter),
 * which no registry serves. Only the members the app calls, under their real names: a small
 * working wheel that shows its items and reports the one scrolled to the middle.
 */
package com.contrarywind.adapter;

public interface WheelAdapter<T> {

    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
