/*
 * Exposes one user-search hit held in native memory: ids, first and last name, privilege level, an
 * enabled flag and a feature list, each read and written straight through ucaasJNI. The object is
 * also a KazooResult. Its base part is reached through a converted pointer, while this class keeps
 * the derived pointer for its own fields.
 */
package com.pelvatix.calling.sdk.core;

public class SearchUserResult extends KazooResult {
  private transient long swigCPtr;

  public SearchUserResult(long cPtr, boolean cMemoryOwn) {
    // The base class receives the pointer converted to its own type, which may differ from the
    // derived pointer kept here.
    super(ucaasJNI.SearchUserResult_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(SearchUserResult obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

  /**
   * Uses the inherited ownership flag and clears it before freeing the native object, so
   * super.delete then sees the object as not owned. The derived pointer is zeroed whether or not
   * anything was freed.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ucaasJNI.delete_SearchUserResult(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public SearchUserResult() {
    this(ucaasJNI.new_SearchUserResult(), true);
  }

  public void setUser_id(String value) {
    ucaasJNI.SearchUserResult_user_id_set(swigCPtr, this, value);
  }

  public String getUser_id() {
    return ucaasJNI.SearchUserResult_user_id_get(swigCPtr, this);
  }

  public void setPresence_id(String value) {
    ucaasJNI.SearchUserResult_presence_id_set(swigCPtr, this, value);
  }

  public String getPresence_id() {
    return ucaasJNI.SearchUserResult_presence_id_get(swigCPtr, this);
  }

  public void setFirst_name(String value) {
    ucaasJNI.SearchUserResult_first_name_set(swigCPtr, this, value);
  }

  public String getFirst_name() {
    return ucaasJNI.SearchUserResult_first_name_get(swigCPtr, this);
  }

  public void setLast_name(String value) {
    ucaasJNI.SearchUserResult_last_name_set(swigCPtr, this, value);
  }

  public String getLast_name() {
    return ucaasJNI.SearchUserResult_last_name_get(swigCPtr, this);
  }

  public void setPriv_level(String value) {
    ucaasJNI.SearchUserResult_priv_level_set(swigCPtr, this, value);
  }

  public String getPriv_level() {
    return ucaasJNI.SearchUserResult_priv_level_get(swigCPtr, this);
  }

  public void setEnabled(boolean value) {
    ucaasJNI.SearchUserResult_enabled_set(swigCPtr, this, value);
  }

  public boolean getEnabled() {
    return ucaasJNI.SearchUserResult_enabled_get(swigCPtr, this);
  }

  public void setFeatures(StringVector value) {
    ucaasJNI.SearchUserResult_features_set(swigCPtr, this, StringVector.getCPtr(value), value);
  }

  public StringVector getFeatures() {
    // A zero pointer becomes null. Otherwise the list wrapper is created as non-owning, so
    // deleting it does not free the native list.
    long cPtr = ucaasJNI.SearchUserResult_features_get(swigCPtr, this);
    return (cPtr == 0) ? null : new StringVector(cPtr, false);
  }

}
