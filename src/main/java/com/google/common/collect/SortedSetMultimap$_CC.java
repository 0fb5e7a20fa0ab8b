/*
 * Static helpers that forward get, removeAll and replaceValues for a key to the given
 * SortedSetMultimap. They come in pairs that make the same call but declare different return
 * types: the plain name returns Collection and the _2 variant returns Set. Either way, the
 * returned object is the one the multimap produces.
 */
package com.google.common.collect;

import com.android.tools.r8.annotations.SynthesizedClassV2;

import java.util.Collection;
import java.util.Set;

import javax.annotation.CheckForNull;

@SynthesizedClassV2(kind = 7, versionHash = "dbbac4c15c2d05768e0b698b69190f3a21ba0f84a21f2010c347977673b8f97f")
public final class SortedSetMultimap$_CC<K, V> {
    public static Collection $default$get(SortedSetMultimap _this, @ParametricNullness Object key) {
        return _this.get(key);
    }

    /**
     * Same call as the get above; only the declared return type narrows to Set.
     */
    public static Set $default$get_2(SortedSetMultimap _this, @ParametricNullness Object key) {
        return _this.get(key);
    }

    public static Collection $default$removeAll(SortedSetMultimap _this, @CheckForNull Object key) {
        return _this.removeAll(key);
    }

    public static Set $default$removeAll_2(SortedSetMultimap _this, @CheckForNull Object key) {
        return _this.removeAll(key);
    }

    public static Collection $default$replaceValues(SortedSetMultimap _this, @ParametricNullness Object key, Iterable values) {
        return _this.replaceValues(key, values);
    }

    /**
     * Same call as the replaceValues above, typed as Set; the values Iterable goes to the multimap
     * as given.
     */
    public static Set $default$replaceValues_2(SortedSetMultimap _this, @ParametricNullness Object key, Iterable values) {
        return _this.replaceValues(key, values);
    }
}
