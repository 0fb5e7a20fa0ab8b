/*
 * Stand-in for the expansion panel library's ExpansionLayoutCollection, which no registry here
 * serves: a group of ExpansionLayouts, of which at most one is open when openOnlyOne is set.
 */
package com.github.florent37.expansionpanel.viewgroup;

import com.github.florent37.expansionpanel.ExpansionLayout;

import java.util.ArrayList;
import java.util.List;

public class ExpansionLayoutCollection {

    private final List<ExpansionLayout> layouts = new ArrayList<>();
    private boolean openOnlyOne;

    public void add(ExpansionLayout layout) {
        if (!layouts.contains(layout)) {
            layouts.add(layout);
            layout.setCollection(this);
        }
    }

    public void openOnlyOne(boolean openOnlyOne) {
        this.openOnlyOne = openOnlyOne;
    }

    /** Called by a layout of this collection that has just opened. */
    public void onExpanded(ExpansionLayout opened) {
        if (openOnlyOne) {
            for (ExpansionLayout layout : layouts) {
                if (layout != opened) {
                    layout.collapse(true);
                }
            }
        }
    }
}
