/*
 * Renders a vertical wheel from adapter-made item views. The views are held in a LinearLayout that
 * is never attached as a child, so the wheel measures and lays it out by hand and draws it
 * translated until currentItem sits in the middle band. firstItem records which adapter index the
 * layout's first child shows, and scrollOffset holds the pixel shift while the wheel moves. Before
 * each draw, rebuildItems reconciles the layout with getItemsRange and returns spare views to the
 * ViewRecycler. Touch goes to the ScrollController, whose callback calls doScroll, which folds
 * each whole item of offset into currentItem.
 */
package com.valteno.utils.widget.roll;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.LinkedList;
import java.util.List;

/**
 * Vertical wheel of items. The adapter makes the item views, which are kept in an unattached
 * vertical layout and drawn around the current item, shifted by scrollOffset while the roll moves.
 * Drags and flings go through the ScrollController; RollScrollCallback turns them into doScroll
 * steps and a settle on the nearest item.
 */
public class RollView extends View {

    /**
     * Makes the item views of a roll.
     */
    public interface Adapter {
        int getItemsCount();

        View getItem(int index, View convertView, ViewGroup parent);

        View getEmptyItem(View convertView, ViewGroup parent);

        void registerDataSetObserver(DataSetObserver observer);

        void unregisterDataSetObserver(DataSetObserver observer);
    }

    /**
     * With 5 visible items, measuring builds the current item and two items on each side of it.
     */
    private static final int DEF_VISIBLE_ITEMS = 5;

    private int currentItem = 0;
    private int visibleItems = DEF_VISIBLE_ITEMS;
    private int itemHeight = 0;
    private boolean cyclic = false;

    /**
     * Package-private so that code in this package can reach the scroller, the scrolling flag and
     * the offset.
     */
    ScrollController scroller;
    boolean scrolling;
    /**
     * Pixel shift of the items from their resting place. A positive value moves them down and
     * uncovers lower indices, which is why doScroll subtracts whole items of it from currentItem.
     */
    int scrollOffset;

    private LinearLayout itemsLayout;
    /**
     * Adapter index of itemsLayout's first child. On a plain roll it may lie outside 0..count-1,
     * where those slots hold empty items; on a cyclic roll it is not wrapped.
     */
    private int firstItem;
    private Adapter viewAdapter;
    private final ViewRecycler recycler = new ViewRecycler(this);
    private final Paint centerPaint = new Paint();

    private final List<RollChangedListener> changingListeners = new LinkedList<>();
    private final List<RollStateListener> scrollingListeners = new LinkedList<>();
    private final DataSetObserver dataObserver = new RollDataObserver(this);

    public RollView(Context context) {
        this(context, null);
    }

    /**
     * The constructor a layout inflates the roll with.
     */
    public RollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new ScrollController(context, new RollScrollCallback(this));
        centerPaint.setColor(0x22000000);
    }

    public Adapter getViewAdapter() {
        return viewAdapter;
    }

    /**
     * The observer moves to the new adapter so the old adapter no longer invalidates this roll.
     * Then all cached views are dropped, because they came from the old adapter.
     */
    public void setViewAdapter(Adapter adapter) {
        if (this.viewAdapter != null) {
            this.viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        this.viewAdapter = adapter;
        if (this.viewAdapter != null) {
            this.viewAdapter.registerDataSetObserver(dataObserver);
        }
        invalidateItems(true);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * An index outside the items is ignored, or wrapped round on a cyclic roll. A change tells the
     * changing listeners.
     */
    public void setCurrentItem(int index) {
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        int count = viewAdapter.getItemsCount();
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            // floorMod keeps negative indices in range: index -1 with 10 items becomes 9.
            index = Math.floorMod(index, count);
        }
        if (index != currentItem) {
            // A real change zeroes the offset; for this reason doScroll saves the offset before
            // calling here and restores it afterwards.
            scrollOffset = 0;
            int old = currentItem;
            currentItem = index;
            notifyChangingListeners(old, currentItem);
            invalidate();
        }
    }

    public boolean isCyclic() {
        return cyclic;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidateItems(false);
    }

    public void addChangingListener(RollChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(RollStateListener listener) {
        scrollingListeners.add(listener);
    }

    protected void notifyChangingListeners(int oldValue, int newValue) {
        for (RollChangedListener listener : changingListeners) {
            listener.onRollChanged(this, oldValue, newValue);
        }
    }

    void notifyScrollingStart() {
        for (RollStateListener listener : scrollingListeners) {
            listener.onRollStart(this);
        }
    }

    void notifyScrollingEnd() {
        for (RollStateListener listener : scrollingListeners) {
            listener.onRollStop(this);
        }
    }

    /**
     * With clearCaches the item views and the scroll offset are dropped; otherwise the views are
     * only put back for reuse. Either way they are rebuilt on the next draw.
     */
    public void invalidateItems(boolean clearCaches) {
        if (clearCaches) {
            recycler.clear();
            if (itemsLayout != null) {
                itemsLayout.removeAllViews();
            }
            scrollOffset = 0;
        } else if (itemsLayout != null) {
            recycler.removeOutOfRange(itemsLayout, firstItem, new WheelRange());
        }
        invalidate();
    }

    /**
     * Moves the offset by delta pixels; each whole item passed moves the current item by one.
     */
    void doScroll(int delta) {
        scrollOffset += delta;

        // Until an item height is known, the offset still grows but no item change is worked out.
        int height = getItemHeight();
        if (height == 0 || viewAdapter == null) {
            return;
        }
        // Integer division truncates toward zero, so count is the number of whole items passed in
        // either direction.
        int count = scrollOffset / height;
        int pos = currentItem - count;
        int itemCount = viewAdapter.getItemsCount();

        int fixPos = scrollOffset % height;
        // A remainder of more than half an item counts as one more item passed; a smaller
        // remainder is ignored.
        if (Math.abs(fixPos) <= height / 2) {
            fixPos = 0;
        }
        // A cyclic roll rounds up on the remainder's side and wraps pos. A plain roll clamps at
        // the ends and keeps the extra offset as overscroll.
        if (cyclic && itemCount > 0) {
            if (fixPos > 0) {
                pos--;
                count++;
            } else if (fixPos < 0) {
                pos++;
                count--;
            }
            pos = Math.floorMod(pos, itemCount);
        } else {
            if (pos < 0) {
                // Clamp example: at item 1 with an item height of 50 and an offset of 200, pos is
                // -3, so pos becomes 0, count becomes 1 and the offset left is 150.
                count = currentItem;
                pos = 0;
            } else if (pos >= itemCount) {
                count = currentItem - itemCount + 1;
                pos = itemCount - 1;
            } else if (pos > 0 && fixPos > 0) {
                pos--;
                count++;
            } else if (pos < itemCount - 1 && fixPos < 0) {
                pos++;
                count--;
            }
        }

        int offset = scrollOffset;
        if (pos != currentItem) {
            setCurrentItem(pos);
        } else {
            invalidate();
        }

        // Trace with an item height of 50, currentItem 5, an offset of 0 and a delta of 130: count
        // is 2 and pos is 3. The remainder 30 exceeds 25, so pos becomes 2 and count 3. The item
        // becomes 2 and the offset is 130 - 150 = -20.
        scrollOffset = offset - count * height;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || viewAdapter == null) {
            // Without an adapter, or when the roll is disabled, events are consumed but ignored.
            return true;
        }
        // Stops an enclosing scroll container from taking over a drag that started on the roll.
        if (event.getAction() == MotionEvent.ACTION_MOVE && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return scroller.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // The items around the current item must exist before their widths and heights can be
        // measured.
        buildViewForMeasuring();

        int width = calculateLayoutWidth(widthSize, widthMode);

        int height;
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            // Wraps to visibleItems rows, for example 48 px items and 5 rows give 240 px, and an
            // AT_MOST limit caps the result.
            height = Math.max(getItemHeight() * visibleItems, getSuggestedMinimumHeight());
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, heightSize);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutItems(r - l, b - t);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewAdapter != null && viewAdapter.getItemsCount() > 0) {
            // A changed item set needs a fresh measure and layout of the unattached item layout,
            // because no parent does that work.
            if (rebuildItems()) {
                calculateLayoutWidth(getWidth(), MeasureSpec.EXACTLY);
                layoutItems(getWidth(), getHeight());
            }
            int height = getItemHeight();
            canvas.save();
            // Places the current item's centre on the view's centre: with item 5, firstItem 3, an
            // item height of 50 and a view height of 250, top is 100 - 100 = 0, so item 5 lands at
            // 100..150.
            int top = (currentItem - firstItem) * height + (height - getHeight()) / 2;
            canvas.translate(getPaddingLeft(), -top + scrollOffset);
            itemsLayout.draw(canvas);
            canvas.restore();

            int center = getHeight() / 2;
            // The highlight band covers the centre slot and is drawn on top of the items.
            canvas.drawRect(0, center - height / 2, getWidth(), center + height / 2, centerPaint);
        }
    }

    /**
     * Once a child reports a non-zero height, that height stays cached. The height/visibleItems
     * fallback is not cached, so a measured height replaces it later.
     */
    private int getItemHeight() {
        if (itemHeight != 0) {
            return itemHeight;
        }
        if (itemsLayout != null && itemsLayout.getChildAt(0) != null) {
            itemHeight = itemsLayout.getChildAt(0).getMeasuredHeight();
            if (itemHeight != 0) {
                return itemHeight;
            }
        }
        return getHeight() / visibleItems;
    }

    private void createItemsLayout() {
        if (itemsLayout == null) {
            itemsLayout = new LinearLayout(getContext());
            itemsLayout.setOrientation(LinearLayout.VERTICAL);
        }
    }

    private void buildViewForMeasuring() {
        if (itemsLayout != null) {
            recycler.removeOutOfRange(itemsLayout, firstItem, new WheelRange());
        } else {
            createItemsLayout();
        }
        int addItems = visibleItems / 2;
        // Walks downward and inserts each view at the front, so the layout ends in ascending order
        // and firstItem ends at the lowest index added.
        for (int i = currentItem + addItems; i >= currentItem - addItems; i--) {
            if (addViewItem(i, true)) {
                firstItem = i;
            }
        }
    }

    private int calculateLayoutWidth(int widthSize, int mode) {
        createItemsLayout();
        int padding = getPaddingLeft() + getPaddingRight();
        itemsLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The first pass finds the natural width of the widest item. The second pass fixes the
        // layout to the chosen width minus padding.
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int width = itemsLayout.getMeasuredWidth();
        if (mode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            width = Math.max(width + padding, getSuggestedMinimumWidth());
            if (mode == MeasureSpec.AT_MOST && widthSize < width) {
                width = widthSize;
            }
        }
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - padding), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return width;
    }

    private void layoutItems(int width, int height) {
        if (itemsLayout != null) {
            itemsLayout.layout(0, 0, Math.max(0, width - getPaddingLeft() - getPaddingRight()), height);
        }
    }

    /**
     * The items needed to fill the height around the current item, one more on the side the
     * offset uncovers.
     */
    private WheelRange getItemsRange() {
        int height = getItemHeight();
        if (height == 0) {
            return null;
        }
        int first = currentItem;
        int count = 1;
        // Grows evenly until the items cover the height: a 250 px view with 50 px items stops at 5
        // items, with first two above the current item.
        while (count * height < getHeight()) {
            first--;
            count += 2;
        }
        // A moving roll needs one extra item on the side being uncovered, plus one more for each
        // whole item of offset.
        if (scrollOffset != 0) {
            if (scrollOffset > 0) {
                first--;
            }
            count++;
            int emptyItems = scrollOffset / height;
            first -= emptyItems;
            count += Math.abs(emptyItems);
        }
        return new WheelRange(first, count);
    }

    /**
     * Puts back the views out of range and adds the missing ones. True when the first item or the
     * number of views changed.
     */
    private boolean rebuildItems() {
        WheelRange range = getItemsRange();
        if (range == null) {
            return false;
        }
        boolean updated;
        if (itemsLayout != null) {
            // The index the recycler returns becomes the new first index; if it differs from the
            // old one, the views have moved.
            int first = recycler.removeOutOfRange(itemsLayout, firstItem, range);
            updated = firstItem != first;
            firstItem = first;
        } else {
            createItemsLayout();
            updated = true;
        }
        if (!updated) {
            updated = firstItem != range.getStart() || itemsLayout.getChildCount() != range.getCount();
        }
        // If the kept views overlap the range, the missing views are prepended down to the range
        // start; otherwise the range start becomes firstItem.
        if (firstItem > range.getStart() && firstItem <= range.getEnd()) {
            for (int i = firstItem - 1; i >= range.getStart(); i--) {
                if (!addViewItem(i, true)) {
                    break;
                }
                firstItem = i;
            }
        } else {
            firstItem = range.getStart();
        }
        int first = firstItem;
        for (int i = itemsLayout.getChildCount(); i < range.getCount(); i++) {
            // Fills the tail up to the range count. While nothing can be added, the start moves
            // forward, so firstItem stays aligned with the first child.
            if (!addViewItem(firstItem + i, false) && itemsLayout.getChildCount() == 0) {
                first++;
            }
        }
        firstItem = first;
        return updated;
    }

    private boolean addViewItem(int index, boolean first) {
        View view = getItemView(index);
        if (view == null) {
            return false;
        }
        if (first) {
            itemsLayout.addView(view, 0);
        } else {
            itemsLayout.addView(view);
        }
        return true;
    }

    private View getItemView(int index) {
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return null;
        }
        int count = viewAdapter.getItemsCount();
        // On a plain roll, slots outside the items show the adapter's empty item built from a
        // spare view; a cyclic roll wraps the index instead.
        if (!cyclic && (index < 0 || index >= count)) {
            return viewAdapter.getEmptyItem(recycler.getSpareView(), itemsLayout);
        }
        index = Math.floorMod(index, count);
        return viewAdapter.getItem(index, recycler.getCachedView(), itemsLayout);
    }
}
