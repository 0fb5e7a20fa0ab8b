/*
 * A static helper that returns the Multimap the given FilteredSetMultimap reports from its
 * unfiltered method, with no further processing.
 */
package com.google.common.collect;

import com.android.tools.r8.annotations.SynthesizedClassV2;

@SynthesizedClassV2(kind = 7, versionHash = "dbbac4c15c2d05768e0b698b69190f3a21ba0f84a21f2010c347977673b8f97f")
public final class FilteredSetMultimap$_CC<K, V> {
    public static Multimap $default$unfiltered(FilteredSetMultimap _this) {
        return _this.unfiltered();
    }
}
