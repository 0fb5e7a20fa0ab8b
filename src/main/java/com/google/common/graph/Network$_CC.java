/*
 * Static helpers for Network that return a node's predecessors and successors by forwarding to the
 * network's predecessors and successors methods, typed as Iterable.
 */
package com.google.common.graph;

import com.android.tools.r8.annotations.SynthesizedClassV2;

@SynthesizedClassV2(kind = 7, versionHash = "dbbac4c15c2d05768e0b698b69190f3a21ba0f84a21f2010c347977673b8f97f")
public final class Network$_CC<N, E> {
    public static Iterable $default$predecessors(Network _this, Object node) {
        return _this.predecessors(node);
    }

    public static Iterable $default$successors(Network _this, Object node) {
        return _this.successors(node);
    }
}
