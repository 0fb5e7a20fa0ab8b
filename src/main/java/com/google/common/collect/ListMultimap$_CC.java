/*
 * Static helpers that forward get, removeAll and replaceValues for a key to the given ListMultimap
 * and return the Collection it produces. Each is a plain virtual call, so list-specific behavior
 * comes from the implementing class.
 */
package com.google.common.collect;

import com.android.tools.r8.annotations.SynthesizedClassV2;

import java.util.Collection;

import javax.annotation.CheckForNull;

@SynthesizedClassV2(kind = 7, versionHash = "dbbac4c15c2d05768e0b698b69190f3a21ba0f84a21f2010c347977673b8f97f")
public final class ListMultimap$_CC<K, V> {
    public static Collection $default$get(ListMultimap _this, @ParametricNullness Object key) {
        return _this.get(key);
    }

    /**
     * The key may be null, as its annotation marks, and is passed unchanged to the multimap's
     * removeAll.
     */
    public static Collection $default$removeAll(ListMultimap _this, @CheckForNull Object key) {
        return _this.removeAll(key);
    }

    public static Collection $default$replaceValues(ListMultimap _this, @ParametricNullness Object key, Iterable values) {
        return _this.replaceValues(key, values);
    }
}
