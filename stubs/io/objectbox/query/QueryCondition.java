// Stand-in for ObjectBox (in-memory; ObjectBox has no Arm native library served here).
package io.objectbox.query;

/** A condition on the objects of one entity; combine with and/or. */
public interface QueryCondition<T> {
    QueryCondition<T> and(QueryCondition<T> other);

    QueryCondition<T> or(QueryCondition<T> other);

    /** True when the object meets the condition. */
    boolean matches(T object);
}
