/*
 * Stand-in for Android-PickerView's OnItemSelectedListener (com.contrarywind.listener), written
 * from the app's callers.
 */
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
