/*
 * Builds one TextView per adapter page inside a horizontal LinearLayout and keeps its look in step
 * with a ViewPager. A listener that setViewPager registers feeds two positions: currentPosition
 * and currentOffset follow the swipe and drive the indicator drawn in onDraw, while
 * selectedPosition follows the settled page and picks the highlighted text colour. Style setters
 * store a field and then restyle, so they can be called before or after the tabs exist;
 * notifyDataSetChanged must be called again when the adapter's pages change.
 */
package com.valteno.utils.widget.pagers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of tabs over a ViewPager, one per page with the adapter's page title. The current tab
 * has its own text colour and an indicator line under it; a tap on a tab opens its page.
 */
public class TabStrip extends HorizontalScrollView {
    private final LinearLayout tabsContainer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Registered on one pager at a time; setViewPager removes it from the previous pager so that
     * pager stops moving this strip.
     */
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Each swipe frame stores the page and the fraction and then redraws, so the indicator
            // follows the finger without restyling the tabs.
            currentPosition = position;
            currentOffset = positionOffset;
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            selectedPosition = position;
            updateTabStyles();
            View tab = tabsContainer.getChildAt(position);
            if (tab != null) {
                // Centres the tab in the strip: for a tab left of 300, a tab width of 100 and a
                // strip width of 400, the target x is 300 - 150 = 150.
                smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
            }
        }
    };

    private ViewPager pager;
    private int currentPosition = 0;
    private int selectedPosition = 0;
    private float currentOffset = 0f;

    private boolean allCaps = false;
    private Typeface typeface = null;
    private int typefaceStyle = Typeface.NORMAL;
    private int textColor = Color.DKGRAY;
    private int currentColor = Color.BLACK;
    /**
     * Kept in pixels and applied with COMPLEX_UNIT_PX, so a value that is already density-scaled
     * is not scaled twice.
     */
    private int textSize;
    private int indicatorColor = Color.BLACK;
    private int dividerColor = Color.LTGRAY;
    private final int indicatorHeight;
    private final int dividerWidth;
    private final int tabPadding;

    public TabStrip(Context context) {
        this(context, null);
    }

    public TabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The container stretches to the strip's width, so the weighted tabs share that width when
        // their content is narrower.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default; without this call the dividers and the indicator
        // would not be drawn.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Sizes scale with density: at density 2 the indicator is 6 px, a divider is 2 px and the
        // tab padding is 32 px. The divider width never falls below 1 px.
        float density = getResources().getDisplayMetrics().density;
        indicatorHeight = (int) (3 * density);
        dividerWidth = Math.max(1, (int) density);
        tabPadding = (int) (16 * density);
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
    }

    /**
     * Shows one tab per page of the pager's adapter; null detaches the strip.
     */
    public void setViewPager(ViewPager pager) {
        if (this.pager != null) {
            this.pager.removeOnPageChangeListener(pageListener);
        }
        this.pager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(pageListener);
            // Both positions start at the pager's current page, so the indicator and the highlight
            // match before any scroll event arrives.
            currentPosition = selectedPosition = pager.getCurrentItem();
        }
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the tabs from the adapter's pages.
     */
    public void notifyDataSetChanged() {
        // Old tabs are dropped first, so without an adapter the strip ends up empty and onDraw
        // draws nothing.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager != null ? pager.getAdapter() : null;
        if (adapter == null) {
            invalidate();
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            CharSequence title = adapter.getPageTitle(i);
            TextView tab = new TextView(getContext());
            tab.setText(title != null ? title : "");
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            // The lambda captures the per-iteration copy of the index and reads the pager field
            // only when the tab is clicked.
            tab.setOnClickListener(v -> pager.setCurrentItem(position));
            // A zero width with a weight of 1 gives every tab an equal share of the container's
            // width.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        updateTabStyles();
    }

    /**
     * Reapplies every stored style to all tabs. notifyDataSetChanged also calls it, so settings
     * made before the tabs exist still take effect.
     */
    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setAllCaps(allCaps);
            tab.setTypeface(typeface, typefaceStyle);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tab.setTextColor(i == selectedPosition ? currentColor : textColor);
        }
        invalidate();
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        int count = tabsContainer.getChildCount();
        if (count == 0) {
            return;
        }
        int height = getHeight();

        // Dividers between the tabs.
        paint.setColor(dividerColor);
        for (int i = 0; i < count - 1; i++) {
            View tab = tabsContainer.getChildAt(i);
            // Each divider is centred on a tab's right edge and covers the middle half of the
            // height, for example 12 to 36 at a height of 48. The last tab gets no divider.
            canvas.drawRect(tab.getRight() - dividerWidth / 2f, height / 4f, tab.getRight() + dividerWidth / 2f, height * 3 / 4f, paint);
        }

        // The indicator slides between the current tab and the next one while a swipe goes on.
        View current = tabsContainer.getChildAt(Math.min(currentPosition, count - 1));
        float left = current.getLeft();
        float right = current.getRight();
        if (currentOffset > 0f && currentPosition < count - 1) {
            View next = tabsContainer.getChildAt(currentPosition + 1);
            // Blends linearly by the swipe fraction: with an offset of 0.25, the current tab at
            // 0..100 and the next tab at 100..200, the indicator spans 25..125.
            left = currentOffset * next.getLeft() + (1f - currentOffset) * left;
            right = currentOffset * next.getRight() + (1f - currentOffset) * right;
        }
        paint.setColor(indicatorColor);
        canvas.drawRect(left, height - indicatorHeight, right, height, paint);
    }

    public void setAllCaps(boolean allCaps) {
        this.allCaps = allCaps;
        updateTabStyles();
    }

    public void setTypeface(Typeface typeface, int style) {
        this.typeface = typeface;
        this.typefaceStyle = style;
        updateTabStyles();
    }

    /**
     * The text colour of the current tab.
     */
    public void setCurrentColor(int color) {
        this.currentColor = color;
        updateTabStyles();
    }

    public void setTextColor(int color) {
        this.textColor = color;
        updateTabStyles();
    }

    /**
     * @param size text size in pixels
     */
    public void setTextSize(int size) {
        this.textSize = size;
        updateTabStyles();
    }

    /**
     * Indicator and divider colours are read only in onDraw, so a redraw is enough and the tabs
     * need no restyle.
     */
    public void setIndicatorColor(int color) {
        this.indicatorColor = color;
        invalidate();
    }

    public void setDividerColor(int color) {
        this.dividerColor = color;
        invalidate();
    }
}
