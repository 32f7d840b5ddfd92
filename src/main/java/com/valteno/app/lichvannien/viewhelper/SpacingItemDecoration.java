/*
 * Splits spacing between neighbouring cells so that each column loses the same width: the insets
 * come from the cell's starting column and span, and each gap between two cells adds up to
 * spacing.
 */
package com.valteno.app.lichvannien.viewhelper;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Even gaps between the cells of a grid (GridLayoutManager or StaggeredGridLayoutManager; the
 * column count is read from it, spanCount is used for other layout managers). With includeEdge
 * the grid's outer edges get the same gap.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int spacing;
    private final boolean includeEdge;

    /**
     * For a plain list there is one column, so each item gets spacing left, right and below, and
     * position 0 also gets it on top.
     */
    public SpacingItemDecoration(int spacing) {
        this(1, spacing, true);
    }

    public SpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int columns = spanCount;
        int column = 0;
        int span = 1;
        boolean firstRow;
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            columns = grid.getSpanCount();
            GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
            // Span index is the column the cell starts in, span size is how many columns it
            // covers, and group index 0 marks the first row.
            column = lookup.getSpanIndex(position, columns);
            span = lookup.getSpanSize(position);
            firstRow = lookup.getSpanGroupIndex(position, columns) == 0;
        } else if (manager instanceof StaggeredGridLayoutManager) {
            columns = ((StaggeredGridLayoutManager) manager).getSpanCount();
            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            column = params.isFullSpan() ? 0 : params.getSpanIndex();
            span = params.isFullSpan() ? columns : 1;
            firstRow = position < columns;
        } else {
            firstRow = position < columns;
        }
        if (columns < 1) {
            columns = 1;
        }

        if (includeEdge) {
            // Example with 3 columns and spacing 12: column 0 gets left 12 and right 4, column 1
            // gets left 8 and right 8, column 2 gets left 4 and right 12, so inner gaps are 4 + 8
            // = 12 and every cell loses 16.
            outRect.left = spacing - column * spacing / columns;
            outRect.right = (column + span) * spacing / columns;
            if (firstRow) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // The same example without edges: column 0 gets left 0 and right 8, column 1 gets left
            // 4 and right 4, column 2 gets left 8 and right 0, so inner gaps are 12 and every cell
            // loses 8.
            outRect.left = column * spacing / columns;
            outRect.right = spacing - (column + span) * spacing / columns;
            if (!firstRow) {
                outRect.top = spacing;
            }
        }
    }
}
