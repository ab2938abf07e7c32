/*
 * Stand-in for the wheel picker library com.example.dateselect.util, which no registry serves:
 * only the members the app calls.
 */
package com.example.dateselect.util;

import java.util.List;

/**
 * The items of a wheel. getItem gives the text shown for an index, null outside the list.
 */
public class WheelAdapter<T> {

    protected final List<T> items;

    public WheelAdapter(List<T> items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    public String getItem(int index) {
        T item = get(index);
        return item == null ? null : label(item);
    }

    protected T get(int index) {
        return index >= 0 && index < getItemsCount() ? items.get(index) : null;
    }

    protected String label(T item) {
        return String.valueOf(item);
    }
}
