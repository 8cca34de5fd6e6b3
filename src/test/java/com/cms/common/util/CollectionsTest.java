/*
 * Unit tests for the general collection helpers: a map holding a collection per key, a priority
 * heap, the DTree word tree, the constraint-based OrderableSorter and a round-robin assigner. Each
 * test builds its own instance, drives it through a short sequence of calls and checks the visible
 * results, so tests share no state. Food is a minimal Orderable whose two fields name at most one
 * object it must follow and one it must precede.
 */
package com.cms.common.util;

import static org.junit.Assert.*;

import com.cms.common.dtree.DTree;
import com.cms.common.util.assigner.Assigned;
import com.cms.common.util.assigner.RoundRobinAssigner;
import com.cms.common.util.orderable.Orderable;
import com.cms.common.util.orderable.OrderableLoopException;
import com.cms.common.util.orderable.OrderableSorter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import org.junit.Test;

public class CollectionsTest {

	/**
	 * Constraints compare by identity, so an unset field (null) never matches a real element and
	 * imposes nothing.
	 */
	static class Food implements Orderable {
		Object after, before;

		public boolean definatelyAfter(Object other) {
			return other == after;
		}

		public boolean definatelyBefore(Object other) {
			return other == before;
		}
	}

	@Test
	public void collectionMapKeepsACollectionPerKey() {
		// The maker decides the collection type for each key; a TreeSet collapses the duplicate
		// "a" and makes the iterator return the values sorted, giving a then b.
		CollectionMap map = new CollectionMap(new CollectionMap.CollectionMaker() {
			public Collection newCollection() {
				return new TreeSet();
			}
		});
		map.put("k", "b");
		map.put("k", "a");
		map.put("k", "a");
		Iterator it = map.get("k");
		assertEquals("a", it.next());
		assertEquals("b", it.next());
		assertFalse(it.hasNext());
		// get on an unknown key yields an empty iterator rather than null, and remove reports
		// false when there was nothing to remove.
		assertFalse(map.get("none").hasNext());
		assertTrue(map.remove("k", "a"));
		assertFalse(map.remove("none", "a"));
	}

	@Test
	public void heapPopsTheLeastNiceFirst() {
		Heap heap = new Heap(1);
		heap.insert("low", 5);
		heap.insert("high", -3);
		heap.insert("mid", 0);
		// Lower numbers come out first: of 5, -3 and 0, "high" (-3) sits at index 0 and pops
		// first, and an empty heap pops null.
		assertEquals("high", heap.getItemAt(0));
		assertEquals("high", heap.pop());
		assertEquals("mid", heap.pop());
		assertEquals("low", heap.pop());
		assertNull(heap.pop());
	}

	@Test
	public void bumpedPrioritiesKeepTheOrderAfterPops() {
		Heap heap = new Heap(4);
		heap.insert("A", 0);
		heap.insert("B", 3);
		heap.insert("C", 5);
		heap.pop();
		for (int i = 0; i < 3; i++)
			heap.bumpPriorities();
		// Without bumps, D at 1 would pop before B at 3; the expected order B, D, C shows that the
		// three bumps moved B ahead of a fresh priority of 1, while C, inserted at 5, stays behind
		// it.
		heap.insert("D", 1);
		assertEquals("B", heap.pop());
		assertEquals("D", heap.pop());
		assertEquals("C", heap.pop());
	}

	@Test
	public void dtreeCompletesPrefixes() {
		DTree tree = new DTree(false);
		tree.addAll(Arrays.asList("dog", "car", "cat", "cart"));
		// Completions come back sorted and include a word equal to the prefix itself, so "ca"
		// gives car, cart and cat, and "cart" gives only cart.
		assertArrayEquals(new String[] { "car", "cart", "cat" }, tree.getCompletions("ca"));
		assertArrayEquals(new String[] { "cart" }, tree.getCompletions("cart"));
		assertEquals(0, tree.getCompletions("cab").length);
	}

	@Test
	public void dtreeRemovesWordsSoftAndHard() {
		// Runs the same checks with the constructor flag false and then true; in both modes,
		// removing car leaves its extension cart reachable, and after the last word is gone, clean
		// leaves no nodes.
		for (boolean hard : new boolean[] { false, true }) {
			DTree tree = new DTree(hard);
			tree.addAll(Arrays.asList("car", "cart"));
			assertTrue(tree.remove("car"));
			assertFalse(tree.remove("car"));
			assertTrue(tree.contains("cart"));
			assertArrayEquals(new String[] { "cart" }, tree.getCompletions("c"));
			assertTrue(tree.remove("cart"));
			tree.clean();
			assertEquals(0, tree.countNodes());
		}
	}

	@Test
	public void dtreeClearedEqualsAnEmptyTree() {
		DTree tree = new DTree(false);
		tree.addAll(Arrays.asList("car", "cat"));
		tree.clear();
		// A cleared tree hashes to 0 and equals a fresh tree built with the same flag.
		assertEquals(0, tree.hashCode());
		assertEquals(new DTree(false), tree);
	}

	@Test
	public void dtreeIsEmptyOnceItsWordsAreSoftRemoved() {
		DTree tree = new DTree(false);
		tree.add("car");
		tree.remove("car");
		assertTrue(tree.isEmpty());
	}

	@Test
	public void dtreeToArrayKeepsTheStringArrayType() {
		DTree tree = new DTree(false);
		tree.addAll(Arrays.asList("b", "a"));
		// Passing a String[] makes toArray return that runtime type, so the cast holds; the words
		// come out sorted.
		String[] words = (String[]) tree.toArray(new String[0]);
		assertArrayEquals(new String[] { "a", "b" }, words);
	}

	@Test
	public void orderableSorterOrdersByConstraints() throws Exception {
		Food bugs = new Food(), fish = new Food(), man = new Food();
		bugs.before = fish;
		man.after = fish;
		List list = new ArrayList(Arrays.asList(man, bugs, fish));
		// sort reorders the list in place; bugs must precede fish and man must follow fish, so
		// man, bugs, fish becomes bugs, fish, man.
		OrderableSorter.sort(list);
		assertEquals(Arrays.asList(bugs, fish, man), list);
	}

	@Test(expected = OrderableLoopException.class)
	public void orderableSorterReportsLoops() throws Exception {
		Food a = new Food(), b = new Food();
		// Each must come after the other, so no order satisfies both, and sort throws instead of
		// returning.
		a.after = b;
		b.after = a;
		OrderableSorter.sort(new Orderable[] { a, b });
	}

	@Test
	public void roundRobinAssignerCycles() {
		// With 2 slots, the same Assigned object is given 0, 1, 0, 1, 0 over five calls.
		RoundRobinAssigner assigner = new RoundRobinAssigner(2);
		Assigned<Integer> assigned = new Assigned<Integer>();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 5; i++) {
			assigner.assign(assigned);
			sb.append(assigned.assignment());
		}
		assertEquals("01010", sb.toString());
	}
}
