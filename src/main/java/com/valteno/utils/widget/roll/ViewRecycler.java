/*
 * Keeps views removed from a roll's item layout for reuse, in two FIFO lists. Views for positions
 * inside the adapter's count, or any position in a cyclic roll, go to the cached list, and the
 * rest go to the spare list. Getters return null when a list is empty or not yet created.
 */
package com.valteno.utils.widget.roll;

import android.view.View;
import android.widget.LinearLayout;

import java.util.LinkedList;
import java.util.List;

public class ViewRecycler {
    private List<View> cachedViews;
    private List<View> spareViews;
    private RollView roll;
    public ViewRecycler(RollView roll) {
        this.roll = roll;
    }

    /**
     * Children stand for consecutive items from index. A removal shifts the next child into slot
     * i, so i advances only past kept children, and firstIndex moves only while leading children
     * go. For example, with index 5, children 5 to 8 and range 6 to 7: 5 is removed (firstIndex
     * 6), 6 and 7 are kept, and 8 is removed, so 6 is returned.
     */
    public int removeOutOfRange(LinearLayout layout, int index, WheelRange range) {
        int itemIndex = index;
        int firstIndex = index;
        for (int i = 0; i < layout.getChildCount(); ) {
            if (!range.contains(itemIndex)) {
                recycleView(layout.getChildAt(i), itemIndex);
                layout.removeViewAt(i);
                if (i == 0) {
                    firstIndex++;
                }
            } else {
                i++;
            }
            itemIndex++;
        }
        return firstIndex;
    }

    public View getSpareView() {
        return pollView(this.spareViews);
    }

    public View getCachedView() {
        return pollView(this.cachedViews);
    }

    public void clear() {
        if (this.cachedViews != null) {
            this.cachedViews.clear();
        }
        if (this.spareViews != null) {
            this.spareViews.clear();
        }
    }

    private List<View> addToList(View view, List<View> cache) {
        if (cache == null) {
            cache = new LinkedList<>();
        }
        cache.add(view);
        return cache;
    }

    private void recycleView(View view, int index) {
        int count = roll.getViewAdapter().getItemsCount();
        if ((index >= 0 && index < count) || roll.isCyclic()) {
            while (index < 0) {
                index += count;
            }
            index %= count;
            this.cachedViews = addToList(view, this.cachedViews);
            return;
        }
        this.spareViews = addToList(view, this.spareViews);
    }

    /**
     * Takes from the head, so views come back in the order they were recycled.
     */
    private View pollView(List<View> cache) {
        if (cache == null || cache.size() <= 0) {
            return null;
        }
        View view = cache.get(0);
        cache.remove(0);
        return view;
    }
}
