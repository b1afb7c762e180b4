/*
 * Wraps an account result whose realm string is read and written through ucaasJNI. The constructor
 * passes the upcast handle to KazooResult and keeps the original handle for its own calls.
 */
package com.pelvatix.calling.sdk.core;

public class AccountResult extends KazooResult {
  private transient long swigCPtr;

  public AccountResult(long cPtr, boolean cMemoryOwn) {
    super(ucaasJNI.AccountResult_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public AccountResult() {
    this(ucaasJNI.new_AccountResult(), true);
  }

  public static long getCPtr(AccountResult obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Frees this class's handle, clearing the inherited swigCMemOwn flag first, and only then calls
   * KazooResult's delete.
   */
  @Override
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ucaasJNI.delete_AccountResult(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  @Override
  public void finalize() {
    delete();
  }

  public String getRealm() {
    return ucaasJNI.AccountResult_realm_get(swigCPtr, this);
  }

  public void setRealm(String value) {
    ucaasJNI.AccountResult_realm_set(swigCPtr, this, value);
  }

}
