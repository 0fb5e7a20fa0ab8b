/*
 * Stand-in for the expansion panel library's ExpansionHeader (com.github.florent37.expansionpanel),
 * which no registry here serves: the always shown part of an expandable row.
 */
package com.github.florent37.expansionpanel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ExpansionHeader extends FrameLayout {

    public ExpansionHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
