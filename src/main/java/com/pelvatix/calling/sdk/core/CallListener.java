/*
 * Wraps a native call-event listener that native code can call back into Java. The no-argument
 * constructor creates the native object and connects it to this instance, so a subclass that
 * overrides onCallState or onTransferState receives the events. Ownership can be moved between the
 * two sides, and swigDirectorDisconnect drops the link without freeing the native object.
 */
package com.pelvatix.calling.sdk.core;

public class CallListener {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public CallListener(long cPtr, boolean cMemoryOwn) {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  public static long getCPtr(CallListener obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (this.swigCPtr != 0) {
      if (this.swigCMemOwn) {
        this.swigCMemOwn = false;
        ucaasJNI.delete_CallListener(this.swigCPtr);
      }

      this.swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    this.delete();
  }

  /**
   * The base implementation forwards the event parameter's native pointer, or zero for null, to
   * the native side.
   */
  public void onCallState(CallStateParam param) {
    ucaasJNI.CallListener_onCallState(this.swigCPtr, this, CallStateParam.getCPtr(param), param);
  }

  public void onTransferState(TransferStateParam param) {
    ucaasJNI.CallListener_onTransferState(this.swigCPtr, this, TransferStateParam.getCPtr(param), param);
  }

  public CallListener() {
    this(ucaasJNI.new_CallListener(), true);
    // Must come after the allocation, because it needs the swigCPtr set by this(...) to bind the
    // native object to this instance.
    ucaasJNI.CallListener_director_connect(this, this.swigCPtr, true, true);
  }

  /**
   * Clears the Java ownership flag and tells the native side, so delete and finalization stop
   * freeing the native listener.
   */
  public void swigReleaseOwnership() {
    this.swigCMemOwn = false;
    ucaasJNI.CallListener_change_ownership(this, this.swigCPtr, false);
  }

  public void swigTakeOwnership() {
    this.swigCMemOwn = true;
    ucaasJNI.CallListener_change_ownership(this, this.swigCPtr, true);
  }

  /**
   * Clearing ownership first makes delete only zero the pointer, which leaves the native object
   * alive.
   */
  public void swigDirectorDisconnect() {
    this.swigCMemOwn = false;
    delete();
  }

}
