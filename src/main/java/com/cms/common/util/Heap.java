/*
 * Holds a binary min-heap of values ordered by an int niceness, stored 1-based in an array with a
 * sentinel at slot 0. insert sifts a new item up, and pop removes the lowest niceness and sifts
 * the last item down. The array grows by one slot whenever it is full.
 */
package com.cms.common.util;

import java.util.Random;

public final class Heap {

	public static final int MIN_NICENESS = Integer.MIN_VALUE + 2; 
	private HeapItem[] heapItems;
	private int size;
	private int capacity;
	
	public Heap(int capacity) {
		
		this.capacity = capacity;
		heapItems = new HeapItem[this.capacity + 1];
		this.size = 0;
		// The sentinel's niceness, Integer.MIN_VALUE, lies below every stored niceness, so the
		// sift-up loop stops at the root without a bounds check.
		heapItems[0] = new HeapItem(null, Integer.MIN_VALUE);
	}
	
	public synchronized void bumpPriorities() {
		
		for (int i = 1; i < heapItems.length &&
			heapItems[i] != null ; ++i) {
			// Items set to MIN_VALUE+1 are skipped, and the others drop by one to no lower than
			// MIN_NICENESS. A uniform decrement keeps the heap order.
			if (heapItems[i].niceness < MIN_NICENESS) continue;
			heapItems[i].niceness = Math.max(MIN_NICENESS, heapItems[i].niceness - 1);
		}
	}
	
	public synchronized void minNiceAllHeapItems() {
		for (int i = 1; i < heapItems.length && heapItems[i] != null ; ++i) {
			// MIN_VALUE+1 sits below every clamped insert yet above the sentinel.
			heapItems[i].niceness = Integer.MIN_VALUE + 1;
		}
	}
	
	public synchronized Object getItemAt(int index) {
		// The index counts array slots, not sorted order.
		return index < size ? heapItems[index + 1].value : null;
	}
	
	public int capacity() {
		return this.capacity;
	}
	
	public int size() {
		return this.size;
	}
	public synchronized void insert(Object item, int niceness) {
		
		niceness = Math.max(MIN_NICENESS, niceness);
		
		if (size == capacity) {
			HeapItem[] heapItemsLocal = new HeapItem[heapItems.length + 1];
			++capacity;
			System.arraycopy(heapItems, 0, heapItemsLocal, 0, heapItems.length);
			heapItems = heapItemsLocal;
		}
		int i = ++size;
		// Example: inserting niceness 3 under a root of 5 moves the root to slot 2, stops at the
		// sentinel, and stores the item at slot 1.
		while (heapItems[i/2].niceness > niceness) {
			heapItems[i] = heapItems[i/2];
			i /= 2;
		}
		
		heapItems[i] = new HeapItem(item, niceness);
	}
	
	public synchronized Object pop() {
		
		if (size == 0) return null;
		
		HeapItem minItem = heapItems[1];
		HeapItem lastItem = heapItems[size--];
		heapItems[size + 1] = null;
		
		int i;
		int child;
		
		for (i = 1; (child = i * 2) <= size; i = child) {
			// Descend toward the smaller child; slot child+1 exists only when child is not equal
			// to size.
			if ((child != size) && (heapItems[child + 1].niceness < heapItems[child].niceness)) {
				++child;
			}
			
			if (lastItem.niceness > heapItems[child].niceness) {
				heapItems[i] = heapItems[child];
				
			} else {
				break;
			}
		}
		
		heapItems[i] = lastItem;
		
		return minItem.value;
	}
	
	
	void printHeap() {
		int count = 0;
		int m = 2;
		
		for (int i = 1; i <= size; ++i) {
			System.out.print(heapItems[i]);
			++count;
			if (count == m) {
				m *= 2;
				count = 0;
				System.out.println();
			}
		}
		System.out.println();
	}
	
	public static void main(String args[]) {
		
		Heap heap = new Heap(0);
		new Random();
		for (int i = 0; i < 16; ++i) {
			heap.insert(i + "", 0);
		}
		
		heap.printHeap();
		Object obj;
		
		while ((obj = heap.pop()) != null) {
			System.out.println(obj);
			heap.printHeap();
		}
		
		
	}
	
	private class HeapItem {
		
		int niceness;
		Object value;
		
		HeapItem(Object o, int n) {
			this.value = o;
			this.niceness = n;
		}
		
		public String toString() {
			String str = "<" + this.niceness + ">" + value;
			
			while (str.length() < 8) {
				str += " ";
			}
			
			return str;
		}
	}
}
