package com.alvalin.baselibrary.widgets;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps for a sectioned GridLayoutManager list, where items spanning the whole row are the
 * section headers (they get no gaps). Inside a section the cells keep gapHorizontal between
 * columns and sectionEdgeLeft / sectionEdgeRight at the sides, all cells the same width, and
 * gapVertical above every row of cells.
 * All values are in px.
 */
public class GridSectionAverageGapItemDecoration extends RecyclerView.ItemDecoration {

    private final int gapHorizontal;
    private final int gapVertical;
    private final int sectionEdgeLeft;
    private final int sectionEdgeRight;

    public GridSectionAverageGapItemDecoration(int gapHorizontal, int gapVertical, int sectionEdgeLeft, int sectionEdgeRight) {
        this.gapHorizontal = gapHorizontal;
        this.gapVertical = gapVertical;
        this.sectionEdgeLeft = sectionEdgeLeft;
        this.sectionEdgeRight = sectionEdgeRight;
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
        // a header ends the previous row, so the span index counts from the section's start
        int column = lookup.getSpanIndex(position, spanCount);
        int perCell = (sectionEdgeLeft + sectionEdgeRight + (spanCount - 1) * gapHorizontal) / spanCount;
        outRect.left = sectionEdgeLeft + column * (gapHorizontal - perCell);
        outRect.right = perCell - outRect.left;
        outRect.top = gapVertical;
    }
}
