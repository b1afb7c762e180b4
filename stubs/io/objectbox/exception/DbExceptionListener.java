// Stand-in for ObjectBox (in-memory; ObjectBox has no Arm native library served here).
package io.objectbox.exception;

/** Told about exceptions the store reports. */
public interface DbExceptionListener {
    void onDbException(Exception e);
}
