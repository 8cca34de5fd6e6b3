package com.cms.common.util.assigner;

/**
 * A simple abstract base class to allow for different implementations of how
 * properties are assigned to an {@link Assignable}.
 * 
 * 
 * @param <E>
 *            Type of the value being assigned
 */
public abstract class Assigner<E> {

	/**
	 * Each call consumes one value from getNextAssignment and hands it to the given assignable.
	 */
	public void assign(Assignable<E> assignable) {
		assignable.assign(getNextAssignment());

	}

	/**
	 * Called once per assign; implementations must be safe if assign is called from several
	 * threads.
	 */
	protected abstract E getNextAssignment();

}
