/*
 * Wraps a native DeviceInfoResult as a KazooResult, exposing caller-ID flags, an id and SIP
 * credentials through ucaasJNI accessors on its own pointer. The parent is handed the pointer from
 * DeviceInfoResult_SWIGUpcast, so base and derived wrappers each keep an address for the same
 * object. They share the ownership flag swigCMemOwn, inherited from KazooResult.
 */
package com.pelvatix.calling.sdk.core;

public class DeviceInfoResult extends KazooResult {
  /**
   * Derived-type address, while the base class keeps its own upcast copy.
   */
  private transient long swigCPtr;

  public DeviceInfoResult(long cPtr, boolean cMemoryOwn) {
    super(ucaasJNI.DeviceInfoResult_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public DeviceInfoResult() {
    this(ucaasJNI.new_DeviceInfoResult(), true);
  }
  public static long getCPtr(DeviceInfoResult obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Clears the shared swigCMemOwn before freeing through the derived destructor, then hands on to
   * super.delete with the flag already false. The local pointer is zeroed whether or not it was
   * owned, so a later finalize skips the native free.
   */
  @Override
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ucaasJNI.delete_DeviceInfoResult(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  @Override
  public void finalize() {
    delete();
  }
  public boolean getHas_caller_id() {
    return ucaasJNI.DeviceInfoResult_has_caller_id_get(swigCPtr, this);
  }

  public boolean getHas_custom_header() {
    return ucaasJNI.DeviceInfoResult_has_custom_header_get(swigCPtr, this);
  }

  public String getId() {
    return ucaasJNI.DeviceInfoResult_id_get(swigCPtr, this);
  }

  public boolean getReset_caller_id() {
    return ucaasJNI.DeviceInfoResult_reset_caller_id_get(swigCPtr, this);
  }

  public String getSip_password() {
    return ucaasJNI.DeviceInfoResult_sip_password_get(swigCPtr, this);
  }

  public String getSip_username() {
    return ucaasJNI.DeviceInfoResult_sip_username_get(swigCPtr, this);
  }

  public void setHas_caller_id(boolean value) {
    ucaasJNI.DeviceInfoResult_has_caller_id_set(swigCPtr, this, value);
  }

  public void setHas_custom_header(boolean value) {
    ucaasJNI.DeviceInfoResult_has_custom_header_set(swigCPtr, this, value);
  }

  public void setId(String value) {
    ucaasJNI.DeviceInfoResult_id_set(swigCPtr, this, value);
  }

  public void setReset_caller_id(boolean value) {
    ucaasJNI.DeviceInfoResult_reset_caller_id_set(swigCPtr, this, value);
  }

  public void setSip_password(String value) {
    ucaasJNI.DeviceInfoResult_sip_password_set(swigCPtr, this, value);
  }

  public void setSip_username(String value) {
    ucaasJNI.DeviceInfoResult_sip_username_set(swigCPtr, this, value);
  }

}
