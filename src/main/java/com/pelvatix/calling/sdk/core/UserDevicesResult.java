/*
 * Wraps a native user-devices result reached through ucaasJNI and exposes its device list as an
 * opaque pointer wrapper. The base class gets an upcast address, and delete frees the native
 * object only when this wrapper owns it.
 */
package com.pelvatix.calling.sdk.core;

public class UserDevicesResult extends KazooResult {
  private transient long swigCPtr;

  public UserDevicesResult(long cPtr, boolean cMemoryOwn) {
    super(ucaasJNI.UserDevicesResult_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public UserDevicesResult() {
    this(ucaasJNI.new_UserDevicesResult(), true);
  }

  public static long getCPtr(UserDevicesResult obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Clearing the flag and zeroing the address make later calls, including the one from finalize,
   * skip the native free.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ucaasJNI.delete_UserDevicesResult(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public void finalize() {
    delete();
  }

  public SWIGTYPE_p_std__vectorT_ucaas__Device_t getDevice_list() {
    long cPtr = ucaasJNI.UserDevicesResult_device_list_get(swigCPtr, this);
    // A zero address gives null; otherwise the wrapper is created with false as its ownership
    // flag.
    return (cPtr == 0) ? null : new SWIGTYPE_p_std__vectorT_ucaas__Device_t(cPtr, false);
  }

  public void setDevice_list(SWIGTYPE_p_std__vectorT_ucaas__Device_t value) {
    ucaasJNI.UserDevicesResult_device_list_set(swigCPtr, this, SWIGTYPE_p_std__vectorT_ucaas__Device_t.getCPtr(value));
  }

}
