/*
 * Wraps a native user phone-number result through ucaasJNI and exposes its number list as a
 * StringVector. Release works the same way: the native object is deleted at most once, only if
 * owned, and then the base class part is deleted.
 */
package com.pelvatix.calling.sdk.core;

public class UserPhoneNumberResult extends KazooResult {
  private transient long swigCPtr;

  public UserPhoneNumberResult(long cPtr, boolean cMemoryOwn) {
    super(ucaasJNI.UserPhoneNumberResult_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public UserPhoneNumberResult() {
    this(ucaasJNI.new_UserPhoneNumberResult(), true);
  }

  public static long getCPtr(UserPhoneNumberResult obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ucaasJNI.delete_UserPhoneNumberResult(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public void finalize() {
    delete();
  }

  public StringVector getPhone_number_list() {
    long cPtr = ucaasJNI.UserPhoneNumberResult_phone_number_list_get(swigCPtr, this);
    return (cPtr == 0) ? null : new StringVector(cPtr, false);
  }

  public void setPhone_number_list(StringVector value) {
    // The native setter receives both the vector's address and its Java wrapper; a null value is
    // passed as address 0.
    ucaasJNI.UserPhoneNumberResult_phone_number_list_set(swigCPtr, this, StringVector.getCPtr(value), value);
  }

}
