package com.cms.common.util.assigner;

/**
 * This is an interface that needs to be passed to classific subclasses of
 * {@link Assigner}
 * 
 * 
 * @param <E>
 *            Type of the value being assigned
 */
public interface Assignable<E> {

	/**
	 * This method is to be called by a {@link Assigner} to set the property
	 * being assigned.
	 * 
	 * @param value
	 *            value assigned to this implementation.
	 */
	public void assign(E value);

	/**
	 * The property being assigned by a {@link Assigner}.
	 * 
	 * @return current assignment
	 */
	public E assignment();

}
