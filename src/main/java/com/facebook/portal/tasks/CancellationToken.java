package com.facebook.portal.tasks;

/** Tells whether cancellation of a task was requested, and calls listeners when it is. */
public interface CancellationToken {
    boolean isCancellationRequested();

    /** Returns this token. */
    CancellationToken onCanceledRequested(OnTokenCanceledListener listener);
}
