/*
 * Wraps a native user profile: string identifiers and mailbox fields plus three string lists for
 * extensions, features and phone numbers. Scalar getters return the native value on each call. The
 * list getters return non-owning StringVector views into this profile, and the list setters pass a
 * vector's native pointer for the native side to store. delete frees the profile only when this
 * wrapper owns it.
 */
package com.pelvatix.calling.sdk.core;

public class LocalUserProfile {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public LocalUserProfile(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  
  public static long getCPtr(LocalUserProfile obj) {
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
        ucaasJNI.delete_LocalUserProfile(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public LocalUserProfile() {
    this(ucaasJNI.new_LocalUserProfile(), true);
  }

  public String getBjn_user_id() {
    return ucaasJNI.LocalUserProfile_bjn_user_id_get(swigCPtr, this);
  }

  public StringVector getExtensions() {
    // The view is built with ownership false, so disposing of it never frees the profile's list;
    // it stays usable only while this profile's native memory exists, and a zero pointer yields
    // null.
    long cPtr = ucaasJNI.LocalUserProfile_extensions_get(swigCPtr, this);
    return (cPtr == 0) ? null : new StringVector(cPtr, false);
  }

  public StringVector getFeatures() {
    long cPtr = ucaasJNI.LocalUserProfile_features_get(swigCPtr, this);
    return (cPtr == 0) ? null : new StringVector(cPtr, false);
  }

  public String getKazoo_user_id() {
    return ucaasJNI.LocalUserProfile_kazoo_user_id_get(swigCPtr, this);
  }

  public String getMailbox_ext() {
    return ucaasJNI.LocalUserProfile_mailbox_ext_get(swigCPtr, this);
  }

  public String getMailbox_id() {
    return ucaasJNI.LocalUserProfile_mailbox_id_get(swigCPtr, this);
  }

  public String getMailbox_name() {
    return ucaasJNI.LocalUserProfile_mailbox_name_get(swigCPtr, this);
  }

  /**
   * Same non-owning view rule as getExtensions and getFeatures.
   */
  public StringVector getPhone_numbers() {
    long cPtr = ucaasJNI.LocalUserProfile_phone_numbers_get(swigCPtr, this);
    return (cPtr == 0) ? null : new StringVector(cPtr, false);
  }

  public void setBjn_user_id(String value) {
    ucaasJNI.LocalUserProfile_bjn_user_id_set(swigCPtr, this, value);
  }

  public void setExtensions(StringVector value) {
    // A null value becomes pointer 0 through StringVector.getCPtr; the Java object is passed too,
    // which keeps it reachable during the native call.
    ucaasJNI.LocalUserProfile_extensions_set(swigCPtr, this, StringVector.getCPtr(value), value);
  }

  public void setFeatures(StringVector value) {
    ucaasJNI.LocalUserProfile_features_set(swigCPtr, this, StringVector.getCPtr(value), value);
  }

  public void setKazoo_user_id(String value) {
    ucaasJNI.LocalUserProfile_kazoo_user_id_set(swigCPtr, this, value);
  }

  public void setMailbox_ext(String value) {
    ucaasJNI.LocalUserProfile_mailbox_ext_set(swigCPtr, this, value);
  }

  public void setMailbox_id(String value) {
    ucaasJNI.LocalUserProfile_mailbox_id_set(swigCPtr, this, value);
  }

  public void setMailbox_name(String value) {
    ucaasJNI.LocalUserProfile_mailbox_name_set(swigCPtr, this, value);
  }

  public void setPhone_numbers(StringVector value) {
    ucaasJNI.LocalUserProfile_phone_numbers_set(swigCPtr, this, StringVector.getCPtr(value), value);
  }

}
