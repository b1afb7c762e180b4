// Stand-in for ObjectBox (in-memory; ObjectBox has no Arm native library served here).
package io.objectbox.internal;

public interface IdGetter<T> {
    long getId(T object);
}
