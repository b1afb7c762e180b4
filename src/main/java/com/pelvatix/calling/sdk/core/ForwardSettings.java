/*
 * Wraps a native call-forwarding record with an enabled flag, a target number, a level and a mode.
 * Each accessor goes straight to the native fields. Level and mode move as opaque native pointer
 * handles rather than as the int codes of ForwardLevel and ForwardMode, so setLevel and setMode
 * pass the handle's raw pointer.
 */
package com.pelvatix.calling.sdk.core;

public class ForwardSettings {
  public transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public ForwardSettings(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public ForwardSettings() {
    this(ucaasJNI.new_ForwardSettings(), true);
  }

  public static long getCPtr(ForwardSettings obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * After the first call the pointer is zero, so repeated calls do nothing; a wrapper that does
   * not own its record only forgets the pointer.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ucaasJNI.delete_ForwardSettings(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() { delete(); }

  public boolean getEnabled() {
    return ucaasJNI.ForwardSettings_enabled_get(swigCPtr, this);
  }

  public SWIGTYPE_p_ForwardLevel getLevel() {
    // Each call builds a new handle object around the pointer returned for the native level field.
    return new SWIGTYPE_p_ForwardLevel(ucaasJNI.ForwardSettings_level_get(swigCPtr, this), true);
  }

  public SWIGTYPE_p_ForwardMode getMode() {
    return new SWIGTYPE_p_ForwardMode(ucaasJNI.ForwardSettings_mode_get(swigCPtr, this), true);
  }

  public String getNumber() {
    return ucaasJNI.ForwardSettings_number_get(swigCPtr, this);
  }

  public void setEnabled(boolean value) {
    ucaasJNI.ForwardSettings_enabled_set(swigCPtr, this, value);
  }

  public void setLevel(SWIGTYPE_p_ForwardLevel value) {
    ucaasJNI.ForwardSettings_level_set(swigCPtr, this, SWIGTYPE_p_ForwardLevel.getCPtr(value));
  }

  public void setMode(SWIGTYPE_p_ForwardMode value) {
    ucaasJNI.ForwardSettings_mode_set(swigCPtr, this, SWIGTYPE_p_ForwardMode.getCPtr(value));
  }

  public void setNumber(String value) {
    ucaasJNI.ForwardSettings_number_set(swigCPtr, this, value);
  }

}
