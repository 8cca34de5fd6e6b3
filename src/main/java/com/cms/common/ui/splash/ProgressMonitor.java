package com.cms.common.ui.splash;

/**
 * Reports startup progress through messages. Close ends the display after a delay.
 */
public interface ProgressMonitor {
	
	/**
	 * Close the progress window after the given delay
	 * 
	 * @param delaySeconds
	 */
	public void close(final double delaySeconds);
	
	
	/**
	 * Set the message that is displayed on the progress window
	 * 
	 * @param message
	 */
	public void setMessage(String message);
}
