/*
 * A KazooResult subtype that adds a presence id, read and set on the native object. It keeps the
 * derived pointer alongside the upcast one given to the base class, and delete frees the derived
 * object before calling the base delete.
 */
package com.pelvatix.calling.sdk.core;

public class UserDetailsResult extends KazooResult {
  private transient long swigCPtr;

  public UserDetailsResult(long cPtr, boolean cMemoryOwn) {
    super(ucaasJNI.UserDetailsResult_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  /**
   * The default constructor allocates a new native result and owns it.
   */
  public UserDetailsResult() {
    this(ucaasJNI.new_UserDetailsResult(), true);
  }

  public static long getCPtr(UserDetailsResult obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ucaasJNI.delete_UserDetailsResult(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

  public String getPresence_id() {
    return ucaasJNI.UserDetailsResult_presence_id_get(swigCPtr, this);
  }

  public void setPresence_id(String value) {
    ucaasJNI.UserDetailsResult_presence_id_set(swigCPtr, this, value);
  }

}
