// Stand-in for ObjectBox (in-memory; ObjectBox has no Arm native library served here).
package io.objectbox.annotation;

/** What a put does when a unique value is already stored: fail, or replace the stored object. */
public enum ConflictStrategy {
    FAIL,
    REPLACE
}
