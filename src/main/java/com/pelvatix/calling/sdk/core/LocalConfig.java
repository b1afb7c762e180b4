/*
 * Wraps a native local-configuration object with a single device_id string, read and written
 * straight through ucaasJNI. Created with no arguments, it allocates and owns the native object;
 * created from a pointer, it owns it only if cMemoryOwn is true.
 */
package com.pelvatix.calling.sdk.core;

public class LocalConfig {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  /**
   * With cMemoryOwn false, delete and finalize only forget the pointer and leave the native object
   * for its real owner.
   */
  public LocalConfig(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  
  public static long getCPtr(LocalConfig obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ucaasJNI.delete_LocalConfig(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public LocalConfig() {
    this(ucaasJNI.new_LocalConfig(), true);
  }

  public String getDevice_id() {
    return ucaasJNI.LocalConfig_device_id_get(swigCPtr, this);
  }

  public void setDevice_id(String value) {
    ucaasJNI.LocalConfig_device_id_set(swigCPtr, this, value);
  }

}
