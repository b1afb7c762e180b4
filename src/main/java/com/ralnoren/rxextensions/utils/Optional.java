/*
 * Mutable holder that lets a possibly null value travel through RxJava streams, with equality and
 * hash taken from the held value.
 */
package com.ralnoren.rxextensions.utils;

import kotlin.jvm.internal.Intrinsics;

public final class Optional<T> {
    private T value;

    public Optional(T value) {
        this.value = value;
    }

    public final T getValue() {
        return this.value;
    }

    public final boolean isPresent() {
        return this.value != null;
    }

    public final void setValue(T value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Optional)) {
            return false;
        }
        // Intrinsics.areEqual treats two nulls as equal, so two empty holders are equal and both
        // hash to 0.
        return Intrinsics.areEqual(((Optional) obj).value, this.value);
    }

    @Override
    public int hashCode() {
        T value = this.value;
        if (value != null) {
            return value.hashCode();
        }
        return 0;
    }
}
