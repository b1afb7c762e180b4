// Stand-in for ObjectBox (in-memory; ObjectBox has no Arm native library served here).
package io.objectbox.query;

/** Keeps the objects for which keep returns true; runs after the query's conditions. */
public interface QueryFilter<T> {
    boolean keep(T entity);
}
