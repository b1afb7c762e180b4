/*
 * Callback bridge for log output. The no-argument constructor allocates a native listener and
 * connects it to this Java object, so native code can invoke onLog, which subclasses can override.
 * The ownership methods shift who frees the native object between Java and native code.
 */
package com.pelvatix.calling.sdk.core;

public class LogListener {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public LogListener(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  
  public static long getCPtr(LogListener obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ucaasJNI.delete_LogListener(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public LogListener() {
    this(ucaasJNI.new_LogListener(), true);
    // Connecting straight after allocation ties the native listener to this Java instance; without
    // it, native calls would not reach an overriding onLog.
    ucaasJNI.LogListener_director_connect(this, swigCPtr, true, true);
  }

  public void onLog(int type, int level, int ts, String msg) {
    // The base version forwards to the native onLog; overriding it in a subclass is how log lines
    // are received.
    ucaasJNI.LogListener_onLog(swigCPtr, this, type, level, ts, msg);
  }

  public void swigDirectorDisconnect() {
    // Ownership is dropped first, so delete only forgets the pointer and does not free the native
    // listener.
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    // Once released, delete and finalize no longer free the native listener, and the native side
    // is told it now owns it.
    swigCMemOwn = false;
    ucaasJNI.LogListener_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    ucaasJNI.LogListener_change_ownership(this, swigCPtr, true);
  }

}
