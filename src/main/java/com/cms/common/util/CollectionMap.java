/*
 * Maps each key to a collection of values that a CollectionMaker creates on the first put for that
 * key. Callers read values through iterators, and a missing key yields a shared iterator that has
 * no elements.
 */
package com.cms.common.util;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

public class CollectionMap {
	
	public interface CollectionMaker {
		public Collection newCollection();
	}
	
	private Map map;
	
	private CollectionMaker collectionMaker;
	
	/**
	 * Shared by all instances; it has no elements and rejects next and remove.
	 */
	private static Iterator emptyIterator = new Iterator() {
		
		public boolean hasNext() {
			return false;
		}
		
		public Object next() {
			throw new NoSuchElementException();
		}
		
		public void remove() {
			throw new UnsupportedOperationException();
		}
		
	};
	
	public CollectionMap(CollectionMaker collectionMaker) {
		this.map = new HashMap();
		this.collectionMaker = collectionMaker;
	}
	
	public boolean containsKey(Object key) {
		return this.map.containsKey(key);
	}
	
	public Iterator get(Object key) {
		
		Collection collectionForKey = (Collection) this.map.get(key);
		if (collectionForKey == null) return emptyIterator;
		
		return collectionForKey.iterator();
	}
	
	public Set keySet() {
		return this.map.keySet();
	}
	/**
	 * Removal leaves the key's collection in the map even when it is empty, so containsKey stays
	 * true afterwards.
	 */
	public boolean remove(Object key, Object value) {
		
		Collection collectionForKey = (Collection) this.map.get(key);
		if (collectionForKey != null) {
			return collectionForKey.remove(value);
		}
		
		return false;
	}
	public void put(Object key, Object value) {
		
		// Whether duplicates are kept depends on the kind of collection the maker returns.
		Collection collectionForKey = (Collection) this.map.get(key);
		if (collectionForKey == null) {
			collectionForKey = this.collectionMaker.newCollection();
			this.map.put(key, collectionForKey);
		}
		
		collectionForKey.add(value);
	}
	
	public static void main(String args[]) {
		
		System.out.println(Collection.class.isAssignableFrom(Set.class));
		System.out.println(Set.class.isAssignableFrom(Collection.class));
	}
	
	
	

}
