package com.facebook.portal.tasks;

/** Called when cancellation is requested through a {@link CancellationToken}. */
public interface OnTokenCanceledListener {
    void onCanceled();
}
