/*
 * Checks that the static $default$ helpers of Guava's companion classes give the same results as
 * calling the matching methods on the library objects. It covers a Hasher, a directed Graph, a
 * BiMap and a ListMultimap.
 */
package com.alridex.veda;

import static org.junit.Assert.assertEquals;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.BiMap;
import com.google.common.collect.BiMap$_CC;
import com.google.common.collect.HashBiMap;
import com.google.common.collect.ListMultimap;
import com.google.common.collect.ListMultimap$_CC;
import com.google.common.graph.Graph$_CC;
import com.google.common.graph.GraphBuilder;
import com.google.common.graph.MutableGraph;
import com.google.common.hash.Hasher;
import com.google.common.hash.Hasher$_CC;
import com.google.common.hash.Hashing;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

public class CompanionClassesTest {

    @Test
    public void companionsForwardToTheLibraryObjects() {
        // Two fresh SHA-256 hashers each get byte 7. The hashes match only if the helper passed
        // the byte on to the hasher it was given.
        assertEquals(Hashing.sha256().newHasher().putByte((byte) 7).hash(),
                ((Hasher) Hasher$_CC.$default$putByte(Hashing.sha256().newHasher(), (byte) 7)).hash());

        MutableGraph<String> graph = GraphBuilder.directed().build();
        graph.putEdge("a", "b");
        // With the single edge a to b, b's predecessors are exactly {a} and a's successors are
        // exactly {b}.
        assertEquals(Collections.singleton("a"), Graph$_CC.$default$predecessors(graph, "b"));
        assertEquals(Collections.singleton("b"), Graph$_CC.$default$successors(graph, "a"));

        BiMap<String, Integer> biMap = HashBiMap.create();
        biMap.put("one", 1);
        assertEquals(Collections.singleton(1), BiMap$_CC.$default$values(biMap));

        ListMultimap<String, Integer> multimap = ArrayListMultimap.create();
        multimap.putAll("k", Arrays.asList(1, 2));
        // The helper must return both values for "k" in the order they were put.
        assertEquals(Arrays.asList(1, 2), ListMultimap$_CC.$default$get(multimap, "k"));
    }
}
