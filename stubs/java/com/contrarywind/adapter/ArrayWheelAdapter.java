/*
 * Stand-in for Android-PickerView's ArrayWheelAdapter (com.contrarywind.adapter), written from
 * the app's callers: the items a WheelView shows.
 */
package com.contrarywind.adapter;

import java.util.List;

public class ArrayWheelAdapter<T> {
    private final List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items.size();
    }

    public Object getItem(int index) {
        return items.get(index);
    }
}
