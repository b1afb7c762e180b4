/*
 * Wraps a native call-quality record that holds one float, mos, read and written directly through
 * native accessors. Call.getCallQuality returns owned instances, and the no-argument constructor
 * allocates one.
 */
package com.pelvatix.calling.sdk.core;

public class CallQuality {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public CallQuality(long cPtr, boolean cMemoryOwn) {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  public static long getCPtr(CallQuality obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * The free happens at most once, because ownership is cleared first and the pointer is zeroed
   * afterwards.
   */
  public synchronized void delete() {
    if (this.swigCPtr != 0) {
      if (this.swigCMemOwn) {
        this.swigCMemOwn = false;
        ucaasJNI.delete_CallQuality(this.swigCPtr);
      }

      this.swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    this.delete();
  }

  public void setMos(float value) {
    ucaasJNI.CallQuality_mos_set(this.swigCPtr, this, value);
  }

  public float getMos() {
    return ucaasJNI.CallQuality_mos_get(this.swigCPtr, this);
  }

  public CallQuality() {
    this(ucaasJNI.new_CallQuality(), true);
  }

}
