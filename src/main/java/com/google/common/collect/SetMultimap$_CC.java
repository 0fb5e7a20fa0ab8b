/*
 * Static helpers that forward entries, get, removeAll and replaceValues to the given SetMultimap
 * and return its result typed as a plain Collection. Nothing is stored here; every call reaches
 * the multimap instance directly, and that instance owns any change made by removeAll or
 * replaceValues.
 */
package com.google.common.collect;

import com.android.tools.r8.annotations.SynthesizedClassV2;

import java.util.Collection;

import javax.annotation.CheckForNull;

@SynthesizedClassV2(kind = 7, versionHash = "dbbac4c15c2d05768e0b698b69190f3a21ba0f84a21f2010c347977673b8f97f")
public final class SetMultimap$_CC<K, V> {
    public static Collection $default$entries(SetMultimap _this) {
        return _this.entries();
    }

    public static Collection $default$get(SetMultimap _this, @ParametricNullness Object key) {
        return _this.get(key);
    }

    public static Collection $default$removeAll(SetMultimap _this, @CheckForNull Object key) {
        return _this.removeAll(key);
    }

    /**
     * The values Iterable is passed untouched, and the multimap decides how it replaces the key's
     * existing values.
     */
    public static Collection $default$replaceValues(SetMultimap _this, @ParametricNullness Object key, Iterable values) {
        return _this.replaceValues(key, values);
    }
}
