/*
 * Holds a native call configuration whose only setting is a ringing time in seconds. The
 * no-argument constructor allocates and owns the native object, and delete or finalization frees
 * it once.
 */
package com.pelvatix.calling.sdk.core;

public class CallConfig {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public CallConfig(long cPtr, boolean cMemoryOwn) {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  public static long getCPtr(CallConfig obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (this.swigCPtr != 0) {
      if (this.swigCMemOwn) {
        this.swigCMemOwn = false;
        ucaasJNI.delete_CallConfig(this.swigCPtr);
      }

      this.swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    this.delete();
  }

  /**
   * Reads and writes go straight to the native field, so there is no cached Java copy to keep in
   * sync.
   */
  public void setRinging_sec(int value) {
    ucaasJNI.CallConfig_ringing_sec_set(this.swigCPtr, this, value);
  }

  public int getRinging_sec() {
    return ucaasJNI.CallConfig_ringing_sec_get(this.swigCPtr, this);
  }

  public CallConfig() {
    this(ucaasJNI.new_CallConfig(), true);
  }

}
