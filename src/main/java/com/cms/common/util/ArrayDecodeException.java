/*
 * Checked exception that ArrayEncoder.decode throws when text cannot be turned back into an array,
 * carrying a message, a cause or both.
 */
package com.cms.common.util;

public class ArrayDecodeException extends Exception
{
	public ArrayDecodeException()
    {
    }

	public ArrayDecodeException ( Throwable cause )
    {
        super( cause );
    }

	public ArrayDecodeException ( String message )
    {
        super( message );
    }

	public ArrayDecodeException ( String message,
                           Throwable cause )
    {
        super ( message, cause );
    }
}
