/*
 * Holds a caller's number and name in a native object, read and written through ucaasJNI on each
 * access. The no-argument constructor allocates and owns it. delete frees it once when owned, and
 * finalize calls delete.
 */
package com.pelvatix.calling.sdk.core;

public class CallerId {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public CallerId(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CallerId obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    // A zero pointer means already deleted, so delete is a no-op.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ucaasJNI.delete_CallerId(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public String getNumber() {
    return ucaasJNI.CallerId_number_get(swigCPtr, this);
  }

  public String getName() {
    return ucaasJNI.CallerId_name_get(swigCPtr, this);
  }

  public void setNumber(String value) {
    ucaasJNI.CallerId_number_set(swigCPtr, this, value);
  }

  public void setName(String value) {
    ucaasJNI.CallerId_name_set(swigCPtr, this, value);
  }

  public CallerId() {
    // true: this wrapper owns the newly allocated native caller id.
    this(ucaasJNI.new_CallerId(), true);
  }

}
