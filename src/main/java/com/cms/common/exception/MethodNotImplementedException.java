/*
 * Builds a not-implemented message, with constructor wording when the class and method names
 * match. It then prints its own stack trace into an in-memory stream and writes one line to
 * standard output with the class name and the first frame of that trace.
 */
package com.cms.common.exception;

import com.cms.common.util.ByteSearcher;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;

public final class MethodNotImplementedException extends RuntimeException
{
  /**
   * Instance initializers run right after the super call, so this buffer and its PrintStream exist
   * before the constructor body uses them.
   */
  MyOutputStream out = new MyOutputStream();
  PrintStream ps = new PrintStream(out, true);

  private MethodNotImplementedException() {}

  private MethodNotImplementedException(String message) {
    super(message);
  }

  public MethodNotImplementedException(String className, String methodName)
  {
    // For example, ("Foo", "Foo") gives "Constructor not implemented for class Foo." and ("Foo",
    // "bar") gives "Method bar not yet implemented in class Foo.".
    super(className.equals(methodName)
          ? "Constructor not implemented for class " + className + "."
          : "Method " + methodName + " not yet implemented in class " +
          className + ".");

    synchronized (ps)
    {
      printStackTrace(ps);
      String stackTrace = out.toString();
      out.reset();
      try
      {
        // print only the first "at ...)" frame of the stack trace
        byte[] bytes = stackTrace.getBytes();
        int i = ByteSearcher.search(atBytes, bytes, 0, true);
        // The search for ")" starts at the "at " position, so substring(i, j+1) spans the first
        // frame including its closing parenthesis.
        int j = ByteSearcher.search(rightParen, bytes, i, true);
        System.out.println(this.getClass().getName()+": **created**\n\t"+stackTrace.substring(i,j+1));
      }
      catch (Exception e) { e.printStackTrace(); }
    }
  }

  private static final byte[] atBytes = "at ".getBytes();
  private static final byte[] rightParen = ")".getBytes();

  private class MyOutputStream extends OutputStream {
    StringBuffer sb = new StringBuffer();

    public String toString() { return sb.toString(); }
    public void reset() { sb = new StringBuffer(); }
    /**
     * Each byte is appended as one char, so a character that takes several bytes is stored as
     * several chars.
     */
    public void write(int i) throws IOException { sb.append((char) i); }
  }
}
