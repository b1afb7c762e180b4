package app.main.core;

/**
 * Something whose screen updates can be held back while its owner is in the background
 * (setDeferUpdates(true)) and caught up on when they are no longer deferred.
 */
public interface UpdatesDeferrable {
    void setDeferUpdates(boolean defer);
}
