package com.facebook.portal.tasks;

/** Called when a task was canceled. */
public interface OnCanceledListener {
    void onCanceled();
}
