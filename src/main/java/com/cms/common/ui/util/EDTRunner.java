package com.cms.common.ui.util;

import com.cms.common.threads.RunnableWithReturn;
import com.cms.common.ui.EdtRunner;

/**
 * Runs {@link #action()} on the event dispatch thread: at once when called there, otherwise waiting until it is done.
 */
public abstract class EDTRunner
{
	public abstract void action();

	public void doAction()
	{
		// Subclasses only override action(); the wrapper's null return is discarded.
		EdtRunner.invokeOnSwingThread(new RunnableWithReturn()
		{
			public Object run()
			{
				action();
				return null;
			}
		});
	}
}
