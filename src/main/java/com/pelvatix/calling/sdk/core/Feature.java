/*
 * Holds a native record that pairs a feature name string with an enabled flag. Every getter and
 * setter reads or writes the native field directly, so nothing is cached in Java.
 */
package com.pelvatix.calling.sdk.core;

public class Feature {
  public transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public Feature(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public Feature() {
    this(ucaasJNI.new_Feature(), true);
  }

  public static long getCPtr(Feature obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Later calls do nothing because the pointer is zeroed after the first one, and the native
   * record is freed only if this wrapper owns it.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ucaasJNI.delete_Feature(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() { delete(); }

  public boolean getEnabled() {
    return ucaasJNI.Feature_enabled_get(swigCPtr, this);
  }

  public String getFeature() {
    return ucaasJNI.Feature_feature_get(swigCPtr, this);
  }

  public void setEnabled(boolean value) {
    ucaasJNI.Feature_enabled_set(swigCPtr, this, value);
  }

  public void setFeature(String value) {
    ucaasJNI.Feature_feature_set(swigCPtr, this, value);
  }

}
