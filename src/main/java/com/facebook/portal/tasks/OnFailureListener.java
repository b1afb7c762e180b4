package com.facebook.portal.tasks;

/** Called with the exception of a task that failed. */
public interface OnFailureListener {
    void onFailure(Exception e);
}
