package com.facebook.portal.tasks;

/** Called once a task has finished, whether it succeeded or failed. */
public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
