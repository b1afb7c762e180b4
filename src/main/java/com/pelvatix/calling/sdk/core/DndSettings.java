/*
 * Wraps a native DndSettings object by address, with an enabled flag and a level reached through
 * ucaasJNI. Ownership and delete work as in Device.
 */
package com.pelvatix.calling.sdk.core;

public class DndSettings {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public DndSettings(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public DndSettings() {
    this(ucaasJNI.new_DndSettings(), true);
  }
  public static long getCPtr(DndSettings obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
      if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ucaasJNI.delete_DndSettings(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }
  public boolean getEnabled() {
    return ucaasJNI.DndSettings_enabled_get(swigCPtr, this);
  }

  /**
   * Returns an opaque pointer wrapper rather than an int, so DndLevel constants cannot be passed
   * or compared here directly, and each call builds a new wrapper.
   */
  public SWIGTYPE_p_DndLevel getLevel() {
    return new SWIGTYPE_p_DndLevel(ucaasJNI.DndSettings_level_get(swigCPtr, this), true);
  }

  public void setEnabled(boolean value) {
    ucaasJNI.DndSettings_enabled_set(swigCPtr, this, value);
  }

  /**
   * Passes 0 for a null value, via getCPtr.
   */
  public void setLevel(SWIGTYPE_p_DndLevel value) {
    ucaasJNI.DndSettings_level_set(swigCPtr, this, SWIGTYPE_p_DndLevel.getCPtr(value));
  }

}
