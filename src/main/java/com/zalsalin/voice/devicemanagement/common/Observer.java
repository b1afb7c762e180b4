package com.zalsalin.voice.devicemanagement.common;

/**
 * Receives the events of an {@link Observable}.
 *
 * @param <T> type of the event
 */
public interface Observer<T> {
    void onEvent(T event);
}
