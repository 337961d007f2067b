// Stand-in for the wrapper framework's Selectable (not served by any registry): own code written from the app's calls.
package com.easyder.wrapper.base.adapter;

import java.util.List;

public interface Selectable<T> {

    boolean isSelected(T item);

    void toggleSelection(T item);

    void clearSelection();

    int getSelectedCount();

    List<T> getSelection();
}
