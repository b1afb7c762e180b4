package com.zalsalin.voice.devicemanagement.common;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Keeps observers by owner token and passes each event to all of them, in registration order.
 * An owner has one observer; adding again under the same token replaces it.
 */
public class Observable<T> {
    private final Map<Object, Observer<T>> mObservers = new LinkedHashMap<>();

    public synchronized void addObserver(@NonNull Object token, @NonNull Observer<T> observer) {
        mObservers.put(Objects.requireNonNull(token), Objects.requireNonNull(observer));
    }

    public synchronized void removeObserver(@NonNull Object token) {
        mObservers.remove(token);
    }

    public synchronized void removeAllObservers() {
        mObservers.clear();
    }

    public synchronized boolean hasObservers() {
        return !mObservers.isEmpty();
    }

    /** Observers are called outside the lock, on the calling thread. */
    public void notifyOnEvent(T event) {
        final List<Observer<T>> observers;
        synchronized (this) {
            observers = new ArrayList<>(mObservers.values());
        }
        for (Observer<T> observer : observers) {
            observer.onEvent(event);
        }
    }
}
