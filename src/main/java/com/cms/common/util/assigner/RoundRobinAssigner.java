/*
 * Hands out integer positions in a repeating cycle through the Assigner base, each call advancing
 * one shared position under a lock.
 */
package com.cms.common.util.assigner;

/**
 * A simple round robin assigner that assigns and integer value.
 *
 */
public class RoundRobinAssigner extends Assigner<Integer> {

	private int assignPosition = -1;
	private Object positionLock = new Object();
	
	private final int numOfPositions;

	public RoundRobinAssigner(int numOfPositions) {

		this.numOfPositions = numOfPositions;

	}

	@Override
	protected Integer getNextAssignment() {
		
		
		synchronized (positionLock) {
			// Starting from -1, three positions give 0, 1, 2, then wrap back to 0.
			if (assignPosition + 1 == numOfPositions) {
				assignPosition = 0;
			} else {
				assignPosition++;
			}
			return assignPosition;

		}
	}

}
