/*
 * Stand-in for the expansion panel library's ExpansionLayout, which no registry here serves: the
 * part of a row that opens and closes. Closed, its content is hidden; it starts closed. Opening
 * it tells its collection, which may close the others.
 */
package com.github.florent37.expansionpanel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.github.florent37.expansionpanel.viewgroup.ExpansionLayoutCollection;

public class ExpansionLayout extends FrameLayout {

    private boolean expanded;
    private ExpansionLayoutCollection collection;

    public ExpansionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        showContent();
    }

    public boolean isExpanded() {
        return expanded;
    }

    /** Opens a closed layout and closes an open one; there is no animation here. */
    public void toggle(boolean animated) {
        expanded = !expanded;
        showContent();
        if (expanded && collection != null) {
            collection.onExpanded(this);
        }
    }

    public void collapse(boolean animated) {
        expanded = false;
        showContent();
    }

    /** Set by the collection this layout is added to. */
    public void setCollection(ExpansionLayoutCollection collection) {
        this.collection = collection;
    }

    private void showContent() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(expanded ? VISIBLE : GONE);
        }
    }
}
