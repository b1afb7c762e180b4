package com.zalsalin.voice.devicemanagement.utils;

/** Action applied to a value. */
public interface Action<T> {
    void call(T value);
}
