package com.zalsalin.voice.devicemanagement.utils;

/** Condition tested on a value. */
public interface Predicate<T> {
    boolean test(T value);
}
