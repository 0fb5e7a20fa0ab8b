/*
 * A static helper that returns the values Collection of the given BiMap by delegating entirely to
 * that map's own values method.
 */
package com.google.common.collect;

import com.android.tools.r8.annotations.SynthesizedClassV2;

import java.util.Collection;

@SynthesizedClassV2(kind = 7, versionHash = "dbbac4c15c2d05768e0b698b69190f3a21ba0f84a21f2010c347977673b8f97f")
public final class BiMap$_CC<K, V> {
    public static Collection $default$values(BiMap _this) {
        return _this.values();
    }
}
