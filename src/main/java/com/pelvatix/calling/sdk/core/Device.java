/*
 * Wraps a native Device by its address, and each getter and setter forwards that address and this
 * to ucaasJNI, so field values live only in native memory. The no-arg constructor makes and owns a
 * new native object, while the pointer constructor owns it only when cMemoryOwn is true. delete
 * frees owned memory at most once, and finalize calls it as a fallback.
 */
package com.pelvatix.calling.sdk.core;

public class Device {
  /**
   * Native address, which is 0 once deleted.
   */
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public Device(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public Device() {
    this(ucaasJNI.new_Device(), true);
  }
  /**
   * Returns 0 for null so that native calls can take an absent object.
   */
  public static long getCPtr(Device obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Clears the flag before freeing so repeat calls do nothing, and zeroes the pointer even when it
   * is not owned.
   */
  public synchronized void delete() {
      if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ucaasJNI.delete_Device(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }
  public int getDevice_type() {
    return ucaasJNI.Device_device_type_get(swigCPtr, this);
  }

  public boolean getEnabled() {
    return ucaasJNI.Device_enabled_get(swigCPtr, this);
  }

  public boolean getHotdesked() {
    return ucaasJNI.Device_hotdesked_get(swigCPtr, this);
  }

  public String getId() {
    return ucaasJNI.Device_id_get(swigCPtr, this);
  }

  public String getName() {
    return ucaasJNI.Device_name_get(swigCPtr, this);
  }

  public String getSip_password() {
    return ucaasJNI.Device_sip_password_get(swigCPtr, this);
  }

  public String getSip_username() {
    return ucaasJNI.Device_sip_username_get(swigCPtr, this);
  }

  public void setDevice_type(int value) {
    ucaasJNI.Device_device_type_set(swigCPtr, this, value);
  }

  public void setEnabled(boolean value) {
    ucaasJNI.Device_enabled_set(swigCPtr, this, value);
  }

  public void setHotdesked(boolean value) {
    ucaasJNI.Device_hotdesked_set(swigCPtr, this, value);
  }

  public void setId(String value) {
    ucaasJNI.Device_id_set(swigCPtr, this, value);
  }

  public void setName(String value) {
    ucaasJNI.Device_name_set(swigCPtr, this, value);
  }

  public void setSip_password(String value) {
    ucaasJNI.Device_sip_password_set(swigCPtr, this, value);
  }

  public void setSip_username(String value) {
    ucaasJNI.Device_sip_username_set(swigCPtr, this, value);
  }

}
