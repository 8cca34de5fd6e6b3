/*
 * Keeps browser-style back/forward history in two stacks, where the top of the back stack is the
 * current entry. add pushes a new entry and empties the forward stack; moveBack and moveForward
 * shift the top entry between the stacks. add and clear notify listeners through listChanged, and
 * the moves notify them through moving. Each event carries the resulting current value and an
 * atEnd flag.
 */
package com.cms.common.ui.navigate;

import java.util.EventListener;
import java.util.Stack;

import javax.swing.event.EventListenerList;

/**
 * Manages navigation history stack. 
 * 
 * 
 */
public class Navigator {

	private EventListenerList listeners= new EventListenerList();
	private Stack backStack= new Stack();
	private Stack forwardStack= new Stack();

	public void addNavigatorListener(NavigatorListener listener) {
		listeners.add(NavigatorListener.class, listener);
	}
	
	public void removeNavigatorListener(NavigatorListener listener) {
		listeners.remove(NavigatorListener.class, listener);
	}
	
	
	private void fireMoving(NavigatorEvent e) {
		EventListener[] els = listeners.getListeners(NavigatorListener.class);
		for (int i= 0; i < els.length; i++) {
			final NavigatorListener listener= (NavigatorListener) els[i];
			listener.moving(e);
		}
	}


	public void fireListChanged(NavigatorEvent e) {
		EventListener[] els = listeners.getListeners(NavigatorListener.class);
		for (int i= 0; i < els.length; i++) {
			final NavigatorListener listener= (NavigatorListener) els[i];
			listener.listChanged(e);
		}
	}

	public void add(Object o) {
		// Re-adding the current entry does nothing; o must be non-null because equals is called on
		// it.
		if (backStack.size()>0 && o.equals(backStack.peek())) return;
		forwardStack.clear();
		// CLEARED_FORWARD is fired on every real add, even when the forward stack was already
		// empty.
		fireListChanged(new NavigatorEvent(this, NavigatorEvent.CLEARED_FORWARD));
		backStack.add(o);
		NavigatorEvent ne= new NavigatorEvent(this, NavigatorEvent.VALUE_ADDED);
		ne.setValue(o); 
		// atEnd is true when the new entry is the only one in the history.
		ne.setAtEnd(backStack.size()==1);
		fireListChanged(ne);
	}
	
	public void moveBack() {
		NavigatorEvent ne= new NavigatorEvent(this, NavigatorEvent.MOVED_BACK);

		if (!backStack.isEmpty()) {
			// For back [A,B,C], this gives back [A,B], forward [C], value B and atEnd false;
			// repeating it gives value A and atEnd true. Nothing is fired when the back stack is
			// empty.
			forwardStack.push(backStack.pop());
			ne.setValue(getCurrent());
			ne.setAtEnd(backStack.size()==1);
			fireMoving(ne);
		}
	}

	public void moveForward() {
		NavigatorEvent ne= new NavigatorEvent(this, NavigatorEvent.MOVED_FORWARD);

		if (!forwardStack.isEmpty()) {
			backStack.push(forwardStack.pop());
			ne.setValue(getCurrent());
			// atEnd is true once no forward entries remain.
			ne.setAtEnd(forwardStack.isEmpty());
			fireMoving(ne);
		}
	}
	
	/**
	 * Clears back and forward stacks and notifies listeners. */
	public void clear() {
		backStack.clear();
		forwardStack.clear();
		fireListChanged(new NavigatorEvent(this, NavigatorEvent.CLEARED));
	}

	/**
	 * Obtains current object.
	 * @return	a reference to the latest object added to the back stack
	 * 			or null if the back stack is empty
	 */
	public Object getCurrent() {
		return backStack.isEmpty() ? null : backStack.peek();
	}
}
