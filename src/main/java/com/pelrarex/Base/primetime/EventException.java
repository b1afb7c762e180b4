/*
 * Unchecked exception that carries a short error code as its message.
 */
package com.pelrarex.Base.primetime;

public class EventException extends RuntimeException {

    public EventException(String exception_code) {
        super(exception_code);
    }
}
