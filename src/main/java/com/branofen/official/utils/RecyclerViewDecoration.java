package com.branofen.official.utils;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves the same offset, read from a dimension resource, on every side of each item.
 */
public class RecyclerViewDecoration extends RecyclerView.ItemDecoration {

    private final int offset;

    public RecyclerViewDecoration(Context context, int offsetId) {
        // Resolved once, to whole pixels. Neighbouring items each add their own offset, so 8px per
        // side gives a 16px gap between them.
        offset = context.getResources().getDimensionPixelSize(offsetId);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(offset, offset, offset, offset);
    }
}
