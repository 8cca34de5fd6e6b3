/*
 * Checked exception the sorter throws when ordering constraints form an unsatisfiable cycle.
 */
package com.cms.common.util.orderable;

public class OrderableLoopException extends Exception {

    public OrderableLoopException(String message) {
        super(message);
    }

    public OrderableLoopException() {
        super();
    }
}
