/*
 * Implements BufferMonitor by logging a warning each time a read or write times out and handing
 * back the same timeout. A running count of timeouts is kept per instance and shown in each
 * warning, and an optional owner name prefixes the message.
 */
package com.cms.common.util.buffer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class TrafficBufferMonitor implements BufferMonitor {
	
	
	
	/**********************************************************************
	 * Variables
	 **********************************************************************/
	
	static Logger logger = LogManager.getLogger(TrafficBufferMonitor.class);
	
	private String ownerName = null;
	
	/**
	 * Counts calls to getNewTimeout over this instance's lifetime; nothing shown resets it.
	 */
	int timeountcount = 0;
	
	

	/**********************************************************************
	 * Constructors
	 **********************************************************************/
	
	public TrafficBufferMonitor() {}
	
	public TrafficBufferMonitor(String name) {
		ownerName = name;
	}
	
	
	
	/**********************************************************************
	 * Public Methods
	 **********************************************************************/
	
	/**
	 * Increments the timeout count and logs a warning about the timeout.
	 * The same timeout value is returned.
	 */
	@Override
	public long getNewTimeout(int currentOperation, long currentTimeout) {
		
		timeountcount++;
		
		// Any operation code other than READ_TIMEOUT is reported as WRITE.
		logger.warn(	(ownerName == null ? "" : ownerName + ": ") +
						"Timeout occurred on " + 
						(currentOperation == BufferMonitor.READ_TIMEOUT ? "READ" : "WRITE") + 
						" operation with a timeout of " + 
						currentTimeout + "ms" + 
						"\nAttempting operation again with same timeout value" + 
						"\n" + timeountcount + " timeouts have occured.");
		
		// The timeout comes back unchanged, e.g. 500 in gives 500 out, so the retry uses the same
		// value.
		return currentTimeout;
	}
	
}
