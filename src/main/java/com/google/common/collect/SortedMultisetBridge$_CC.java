/*
 * A static helper that returns the element Set of the given SortedMultisetBridge by calling its
 * elementSet method.
 */
package com.google.common.collect;

import com.android.tools.r8.annotations.SynthesizedClassV2;

import java.util.Set;

@SynthesizedClassV2(kind = 7, versionHash = "dbbac4c15c2d05768e0b698b69190f3a21ba0f84a21f2010c347977673b8f97f")
public final class SortedMultisetBridge$_CC<E> {
    public static Set $default$elementSet(SortedMultisetBridge _this) {
        return _this.elementSet();
    }
}
