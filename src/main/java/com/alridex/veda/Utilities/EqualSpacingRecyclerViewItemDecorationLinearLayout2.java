/*
 * Spaces the items of a list along its orientation (LinearLayout.HORIZONTAL or VERTICAL):
 * spacing between items, startSpacing before the first and endSpacing after the last.
 */
package com.alridex.veda.Utilities;

import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class EqualSpacingRecyclerViewItemDecorationLinearLayout2 extends RecyclerView.ItemDecoration {
    private int spacing, orientation, startSpacing, endSpacing;

    public EqualSpacingRecyclerViewItemDecorationLinearLayout2(int spacing, int orientation, int startSpacing, int endSpacing) {
        this.spacing = spacing;
        this.orientation = orientation;
        this.startSpacing = startSpacing;
        this.endSpacing = endSpacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int before = position == 0 ? startSpacing : spacing / 2;
        int after = position == state.getItemCount() - 1 ? endSpacing : spacing / 2;
        if (orientation == LinearLayout.HORIZONTAL) {
            outRect.set(before, 0, after, 0);
        } else {
            outRect.set(0, before, 0, after);
        }
    }
}
