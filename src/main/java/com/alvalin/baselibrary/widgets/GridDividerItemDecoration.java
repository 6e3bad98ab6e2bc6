package com.alvalin.baselibrary.widgets;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even spacing for a GridLayoutManager: space between columns and between rows, every cell the
 * same width. With includeEdge the outer columns and the first row also get space on their outer
 * side. mPaddingLeft / mPaddingRight are added on the left of the first and the right of the last
 * column. Items spanning the whole row (headers, footers) get no spacing.
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;
    private final boolean mIncludeEdge;
    private int mPaddingLeft;
    private int mPaddingRight;

    public GridDividerItemDecoration(int space, boolean includeEdge) {
        mSpace = space;
        mIncludeEdge = includeEdge;
    }

    public void setPaddingLeft(int mPaddingLeft) {
        this.mPaddingLeft = mPaddingLeft;
    }

    public void setPaddingRight(int mPaddingRight) {
        this.mPaddingRight = mPaddingRight;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || !(parent.getLayoutManager() instanceof GridLayoutManager)) {
            return;
        }
        GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();
        int spanCount = manager.getSpanCount();
        GridLayoutManager.SpanSizeLookup lookup = manager.getSpanSizeLookup();
        if (lookup.getSpanSize(position) >= spanCount) {
            return;
        }
        int column = lookup.getSpanIndex(position, spanCount);
        int edge = mIncludeEdge ? mSpace : 0;
        int edgeLeft = edge + mPaddingLeft;
        int edgeRight = edge + mPaddingRight;
        // each cell gives up the same total width: left + right = perCell
        int perCell = (edgeLeft + edgeRight + (spanCount - 1) * mSpace) / spanCount;
        outRect.left = edgeLeft + column * (mSpace - perCell);
        outRect.right = perCell - outRect.left;

        boolean firstRow = lookup.getSpanGroupIndex(position, spanCount) == 0;
        if (mIncludeEdge) {
            outRect.top = firstRow ? mSpace : 0;
            outRect.bottom = mSpace;
        } else {
            outRect.top = firstRow ? 0 : mSpace;
        }
    }
}
