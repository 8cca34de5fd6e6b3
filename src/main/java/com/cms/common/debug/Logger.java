/*
 * Defines the logging contract: plain and line-ended text, exceptions, system details and
 * user-facing messages, plus a matching debug family; DefaultLogger prints and SilentLogger
 * discards.
 */
package com.cms.common.debug;

public interface Logger
{
	public abstract void logSystemInfo();

	public abstract void logException(Exception e);

	public abstract void logRuntimeException(RuntimeException e);

	public abstract void logln(String st);

	public abstract void log(String st);

	public abstract void logUserMessage(String st);

	public abstract void debugException(Exception e);

	public abstract void debugRuntimeException(RuntimeException e);

	public abstract void debug(String st);

	public abstract void debugln(String st);

}
