/*
 * Implements Logger with methods that do nothing, so a caller given this logger has all its text,
 * exceptions and user messages discarded.
 */
package com.cms.common.debug;

public class SilentLogger implements Logger
{

	public void debug(String st)
	{
	}

	public void debugException(Exception e)
	{
	}

	public void debugln(String st)
	{
	}

	public void debugRuntimeException(RuntimeException e)
	{
	}

	public void log(String st)
	{
	}

	public void logException(Exception e)
	{
	}

	public void logln(String st)
	{
	}

	public void logRuntimeException(RuntimeException e)
	{
	}

	public void logSystemInfo()
	{

	}

	public void logUserMessage(String st)
	{
	}

}
