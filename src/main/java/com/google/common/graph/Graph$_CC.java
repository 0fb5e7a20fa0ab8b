/*
 * Static helpers for Graph that return a node's predecessors and successors by calling the graph's
 * predecessors and successors methods directly.
 */
package com.google.common.graph;

import com.android.tools.r8.annotations.SynthesizedClassV2;

@SynthesizedClassV2(kind = 7, versionHash = "dbbac4c15c2d05768e0b698b69190f3a21ba0f84a21f2010c347977673b8f97f")
public final class Graph$_CC<N> {
    /**
     * The node is not checked here; predecessors decides what happens for an absent node.
     */
    public static Iterable $default$predecessors(Graph _this, Object node) {
        return _this.predecessors(node);
    }

    public static Iterable $default$successors(Graph _this, Object node) {
        return _this.successors(node);
    }
}
