/*
 * Static accessors for the four maps of a SortedMapDifference: entries whose values differ,
 * entries shared by both maps, and entries present only on the left or only on the right. Each
 * forwards straight to the difference object, which supplies the returned map.
 */
package com.google.common.collect;

import com.android.tools.r8.annotations.SynthesizedClassV2;

import java.util.Map;

@SynthesizedClassV2(kind = 7, versionHash = "dbbac4c15c2d05768e0b698b69190f3a21ba0f84a21f2010c347977673b8f97f")
public final class SortedMapDifference$_CC<K, V> {
    public static Map $default$entriesDiffering(SortedMapDifference _this) {
        return _this.entriesDiffering();
    }

    public static Map $default$entriesInCommon(SortedMapDifference _this) {
        return _this.entriesInCommon();
    }

    public static Map $default$entriesOnlyOnLeft(SortedMapDifference _this) {
        return _this.entriesOnlyOnLeft();
    }

    public static Map $default$entriesOnlyOnRight(SortedMapDifference _this) {
        return _this.entriesOnlyOnRight();
    }
}
