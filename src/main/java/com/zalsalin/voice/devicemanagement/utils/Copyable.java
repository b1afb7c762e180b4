package com.zalsalin.voice.devicemanagement.utils;

/** A value that makes an independent copy of itself. */
public interface Copyable<T> {
    T copy();
}
