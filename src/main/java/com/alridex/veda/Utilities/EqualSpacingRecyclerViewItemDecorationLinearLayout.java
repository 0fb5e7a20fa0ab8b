/*
 * Spaces the rows of a vertical list equally: 16 px around each row, not doubled between rows.
 */
package com.alridex.veda.Utilities;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class EqualSpacingRecyclerViewItemDecorationLinearLayout extends RecyclerView.ItemDecoration {
    private static final int SPACING = 16;

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(SPACING, parent.getChildAdapterPosition(view) == 0 ? SPACING : 0, SPACING, SPACING);
    }
}
