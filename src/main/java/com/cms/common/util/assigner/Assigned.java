package com.cms.common.util.assigner;

/**
 * Simple class to encapsulate what is being assigned by a {@link Assigner}.
 * This is useful when assigning primitive types where they can not be
 * passed by reference.
 * 
 * 
 * @param <E>
 *            Type of the value being assigned
 */
public class Assigned<E> implements Assignable<E> {

	/**
	 * Stays null until assign is first called, so assignment() returns null before then.
	 */
	private E value = null;
	
	@Override
	public void assign(E value) {
		this.value = value;

	}

	@Override
	public E assignment() {
		return value;
	}

}
