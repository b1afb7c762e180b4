/*
 * Holds the result of a user authentication as a native object derived from KazooResult: account
 * id and realm, full name, owner id and token, each read and set on the native object. The
 * constructor upcasts the pointer for the base class and keeps the derived pointer here, so both
 * wrappers refer to one native object.
 */
package com.pelvatix.calling.sdk.core;

public class UserAuthResult extends KazooResult {
  private transient long swigCPtr;

  public UserAuthResult(long cPtr, boolean cMemoryOwn) {
    super(ucaasJNI.UserAuthResult_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public UserAuthResult() {
    this(ucaasJNI.new_UserAuthResult(), true);
  }

  public static long getCPtr(UserAuthResult obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Frees through the derived destructor while the inherited ownership flag is set, clears that
   * flag, then hands over to the base delete.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ucaasJNI.delete_UserAuthResult(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

  public String getAccount_id() {
    return ucaasJNI.UserAuthResult_account_id_get(swigCPtr, this);
  }

  public String getAccount_realm() {
    return ucaasJNI.UserAuthResult_account_realm_get(swigCPtr, this);
  }

  public String getFull_name() {
    return ucaasJNI.UserAuthResult_full_name_get(swigCPtr, this);
  }

  public String getOwner_id() {
    return ucaasJNI.UserAuthResult_owner_id_get(swigCPtr, this);
  }

  public String getToken() {
    return ucaasJNI.UserAuthResult_token_get(swigCPtr, this);
  }

  public void setAccount_id(String value) {
    ucaasJNI.UserAuthResult_account_id_set(swigCPtr, this, value);
  }

  public void setAccount_realm(String value) {
    ucaasJNI.UserAuthResult_account_realm_set(swigCPtr, this, value);
  }

  public void setFull_name(String value) {
    ucaasJNI.UserAuthResult_full_name_set(swigCPtr, this, value);
  }

  public void setOwner_id(String value) {
    ucaasJNI.UserAuthResult_owner_id_set(swigCPtr, this, value);
  }

  public void setToken(String value) {
    ucaasJNI.UserAuthResult_token_set(swigCPtr, this, value);
  }

}
