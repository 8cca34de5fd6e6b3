/*
 * Implements Logger by writing text to standard output and stack traces to standard error, and by
 * showing user messages in a Swing error dialog. The log and debug families behave the same way,
 * and both send SQLExceptions through a helper that prints their SQL details before the trace.
 */
package com.cms.common.debug;

import java.sql.SQLException;

import javax.swing.JOptionPane;

public class DefaultLogger implements Logger
{
	public void logSystemInfo()
	{
		System.getProperties().list(System.out);
	}

	public void logException(Exception e)
	{
		// A SQLException also carries a SQLSTATE and a vendor error code that a bare stack trace
		// does not show, so logSQLException prints them first.
		if (e instanceof SQLException)
		{
			this.logSQLException((SQLException) e);
			return;
		}
		e.printStackTrace();
	}

	public void logRuntimeException(RuntimeException e)
	{
		e.printStackTrace();
	}

	public void logln(String st)
	{
		System.out.println(st);
	}

	public void log(String st)
	{
		System.out.print(st);
	}

	public void logUserMessage(String st)
	{
		// With a null parent the modal dialog uses a default frame, and the call blocks until the
		// user closes it.
		JOptionPane.showMessageDialog(null, st, "Error", JOptionPane.ERROR_MESSAGE, null);
	}

	public void debugException(Exception e)
	{
		if (e instanceof SQLException)
		{
			this.logSQLException((SQLException) e);
			return;
		}
		e.printStackTrace();
	}

	public void debugRuntimeException(RuntimeException e)
	{
		e.printStackTrace();
	}

	public void debugln(String st)
	{
		System.out.println(st);
	}

	public void debug(String st)
	{
		System.out.print(st);
	}

	private void logSQLException(SQLException e)
	{
		System.out.println("SQL EXCEPTION");
		System.out.println("MESSAGE: " + e.getMessage());
		System.out.println("LOCALIZED MESSAGE: " + e.getLocalizedMessage());
		System.out.println("SQLSTATE: " + e.getSQLState());
		System.out.println("ERRORCODE:" + e.getErrorCode());
		e.printStackTrace();
	}
}
