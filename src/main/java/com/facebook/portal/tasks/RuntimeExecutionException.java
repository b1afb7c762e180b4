/*
 * Unchecked wrapper carrying a failed task's exception as its cause.
 */
package com.facebook.portal.tasks;

public class RuntimeExecutionException extends RuntimeException {
    public RuntimeExecutionException(Exception e) {
        super(e);
    }
}
