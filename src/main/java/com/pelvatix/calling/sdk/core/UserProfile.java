/*
 * Wraps a native user profile through ucaasJNI, where each getter and setter passes this object's
 * address and the object itself to a native field accessor. Unlike the result classes, it has no
 * base class and tracks ownership itself. Vector fields come back as StringVector wrappers whose
 * ownership flag is false.
 */
package com.pelvatix.calling.sdk.core;

public class UserProfile {
  private transient long swigCPtr;
  /**
   * The no-argument constructor sets this to true; delete clears it before freeing, so the native
   * free runs at most once.
   */
  public transient boolean swigCMemOwn;

  public UserProfile(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public UserProfile() {
    this(ucaasJNI.new_UserProfile(), true);
  }

  /**
   * Returns 0 for a null profile instead of throwing.
   */
  public static long getCPtr(UserProfile obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Zeroing the address after the first call makes a second call, such as the one from finalize,
   * do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ucaasJNI.delete_UserProfile(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public String getBjn_user_id() {
    return ucaasJNI.UserProfile_bjn_user_id_get(swigCPtr, this);
  }

  public boolean getEnabled() {
    return ucaasJNI.UserProfile_enabled_get(swigCPtr, this);
  }

  public StringVector getExtensions() {
    long cPtr = ucaasJNI.UserProfile_extensions_get(swigCPtr, this);
    // A zero address gives null; the wrapper passes false for ownership, as the other vector
    // getters do.
    return (cPtr == 0) ? null : new StringVector(cPtr, false);
  }

  public StringVector getFeatures() {
    long cPtr = ucaasJNI.UserProfile_features_get(swigCPtr, this);
    return (cPtr == 0) ? null : new StringVector(cPtr, false);
  }

  public String getKazoo_user_id() {
    return ucaasJNI.UserProfile_kazoo_user_id_get(swigCPtr, this);
  }

  public StringVector getPhone_numbers() {
    long cPtr = ucaasJNI.UserProfile_phone_numbers_get(swigCPtr, this);
    return (cPtr == 0) ? null : new StringVector(cPtr, false);
  }

  public void setBjn_user_id(String value) {
    ucaasJNI.UserProfile_bjn_user_id_set(swigCPtr, this, value);
  }

  public void setEnabled(boolean value) {
    ucaasJNI.UserProfile_enabled_set(swigCPtr, this, value);
  }

  public void setExtensions(StringVector value) {
    // A null vector is passed as address 0 along with the null wrapper.
    ucaasJNI.UserProfile_extensions_set(swigCPtr, this, StringVector.getCPtr(value), value);
  }

  public void setFeatures(StringVector value) {
    ucaasJNI.UserProfile_features_set(swigCPtr, this, StringVector.getCPtr(value), value);
  }

  public void setKazoo_user_id(String value) {
    ucaasJNI.UserProfile_kazoo_user_id_set(swigCPtr, this, value);
  }

  public void setPhone_numbers(StringVector value) {
    ucaasJNI.UserProfile_phone_numbers_set(swigCPtr, this, StringVector.getCPtr(value), value);
  }

}
