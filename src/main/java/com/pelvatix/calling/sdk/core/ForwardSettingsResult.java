/*
 * Extends the native result type with an embedded forwarding-settings record, which getSettings
 * and setSettings read and replace.
 */
package com.pelvatix.calling.sdk.core;

public class ForwardSettingsResult extends KazooResult {
  private transient long swigCPtr;

  public ForwardSettingsResult(long cPtr, boolean cMemoryOwn) {
    super(ucaasJNI.ForwardSettingsResult_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public ForwardSettingsResult() {
    this(ucaasJNI.new_ForwardSettingsResult(), true);
  }

  public static long getCPtr(ForwardSettingsResult obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ucaasJNI.delete_ForwardSettingsResult(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public void finalize() { delete(); }

  public ForwardSettings getSettings() {
    long cPtr = ucaasJNI.ForwardSettingsResult_settings_get(swigCPtr, this);
    // A zero native pointer becomes null. Otherwise the wrapper does not own the record, so it
    // must not be used after this result is deleted.
    return (cPtr == 0) ? null : new ForwardSettings(cPtr, false);
  }

  public void setSettings(ForwardSettings value) {
    // The settings object is passed along with its pointer so that it stays reachable during the
    // native call.
    ucaasJNI.ForwardSettingsResult_settings_set(swigCPtr, this, ForwardSettings.getCPtr(value), value);
  }

}
