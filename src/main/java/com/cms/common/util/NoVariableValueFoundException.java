/*
 * Unchecked exception that carries only a message and is visible only within this package.
 */
package com.cms.common.util;

class NoVariableValueFoundException extends RuntimeException {

  public NoVariableValueFoundException(String message) {
	super(message);
  }
}
