/*
 * Static helpers that return the row key Set and the row Map of the given RowSortedTable. Both
 * forward to the table's own methods, so any sorted ordering comes from its implementation.
 */
package com.google.common.collect;

import com.android.tools.r8.annotations.SynthesizedClassV2;

import java.util.Map;
import java.util.Set;

@SynthesizedClassV2(kind = 7, versionHash = "dbbac4c15c2d05768e0b698b69190f3a21ba0f84a21f2010c347977673b8f97f")
public final class RowSortedTable$_CC<R, C, V> {
    public static Set $default$rowKeySet(RowSortedTable _this) {
        return _this.rowKeySet();
    }

    public static Map $default$rowMap(RowSortedTable _this) {
        return _this.rowMap();
    }
}
