/*
 * Two static helpers that both call elementSet on the given SortedMultiset. They differ only in
 * declared return type, one giving a Set and the other a SortedSet.
 */
package com.google.common.collect;

import com.android.tools.r8.annotations.SynthesizedClassV2;

import java.util.Set;
import java.util.SortedSet;

@SynthesizedClassV2(kind = 7, versionHash = "dbbac4c15c2d05768e0b698b69190f3a21ba0f84a21f2010c347977673b8f97f")
public final class SortedMultiset$_CC<E> {
    public static Set $default$elementSet(SortedMultiset _this) {
        return _this.elementSet();
    }

    public static SortedSet $default$elementSet_2(SortedMultiset _this) {
        return _this.elementSet();
    }
}
