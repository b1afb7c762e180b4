/*
 * Wraps a native credentials record of string fields plus a nested Kazoo record, each reached
 * through a raw pointer and read or written by JNI getters and setters. The no-argument
 * constructors allocate a native object and take ownership of it. The pointer constructors adopt
 * an existing object with whatever ownership flag the caller gives. Kazoo values handed out by
 * getKazoo never own their memory, so deleting them leaves the parent's storage alone.
 */
package com.pelvatix.calling.sdk.core;

public class BjCredentials {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public BjCredentials(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Returns 0 for null so callers can pass an absent object to native code as a null pointer.
   */
  public static long getCPtr(BjCredentials obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * Zeroing the pointer makes later calls, including the one from finalize, skip the native free,
   * which happens only when this wrapper owns the memory.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ucaasJNI.delete_BjCredentials(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public String getDevice_id() {
    return ucaasJNI.BjCredentials_device_id_get(swigCPtr, this);
  }

  public String getDevice_name() {
    return ucaasJNI.BjCredentials_device_name_get(swigCPtr, this);
  }

  public BjCredentials.Kazoo getKazoo() {
    // The returned Kazoo borrows this record's native memory with ownership false, so deleting it
    // never frees that memory; a zero pointer from native code yields null.
    long cPtr = ucaasJNI.BjCredentials_kazoo_get(swigCPtr, this);
    return (cPtr == 0) ? null : new BjCredentials.Kazoo(cPtr, false);
  }

  public String getToken() {
    return ucaasJNI.BjCredentials_token_get(swigCPtr, this);
  }

  public String getUser_id() {
    return ucaasJNI.BjCredentials_user_id_get(swigCPtr, this);
  }

  public void setDevice_id(String value) {
    ucaasJNI.BjCredentials_device_id_set(swigCPtr, this, value);
  }

  public void setDevice_name(String value) {
    ucaasJNI.BjCredentials_device_name_set(swigCPtr, this, value);
  }

  public void setKazoo(BjCredentials.Kazoo value) {
    // Passes both the raw pointer and the Java object; a null value sends pointer 0.
    ucaasJNI.BjCredentials_kazoo_set(swigCPtr, this, BjCredentials.Kazoo.getCPtr(value), value);
  }

  public void setToken(String value) {
    ucaasJNI.BjCredentials_token_set(swigCPtr, this, value);
  }

  public void setUser_id(String value) {
    ucaasJNI.BjCredentials_user_id_set(swigCPtr, this, value);
  }

  public BjCredentials() {
    this(ucaasJNI.new_BjCredentials(), true);
  }

  public static class Kazoo {
    private transient long swigCPtr;
    public transient boolean swigCMemOwn;

    /**
     * cMemoryOwn decides whether delete frees the native object; getKazoo passes false.
     */
    public Kazoo(long cPtr, boolean cMemoryOwn) {
      swigCMemOwn = cMemoryOwn;
      swigCPtr = cPtr;
    }

    public static long getCPtr(BjCredentials.Kazoo obj) {
      return (obj == null) ? 0 : obj.swigCPtr;
    }

    @Override
    public void finalize() {
      delete();
    }

    /**
     * Same single-free pattern as the outer class: the flag is cleared before the native delete
     * and the pointer zeroed after.
     */
    public synchronized void delete() {
      if (swigCPtr != 0) {
        if (swigCMemOwn) {
          swigCMemOwn = false;
          ucaasJNI.delete_BjCredentials_Kazoo(swigCPtr);
        }
        swigCPtr = 0;
      }
    }

    public String getAccount_name() {
      return ucaasJNI.BjCredentials_Kazoo_account_name_get(swigCPtr, this);
    }

    public String getPassword() {
      return ucaasJNI.BjCredentials_Kazoo_password_get(swigCPtr, this);
    }

    public String getUsername() {
      return ucaasJNI.BjCredentials_Kazoo_username_get(swigCPtr, this);
    }

    public void setAccount_name(String value) {
      ucaasJNI.BjCredentials_Kazoo_account_name_set(swigCPtr, this, value);
    }

    public void setPassword(String value) {
      ucaasJNI.BjCredentials_Kazoo_password_set(swigCPtr, this, value);
    }

    public void setUsername(String value) {
      ucaasJNI.BjCredentials_Kazoo_username_set(swigCPtr, this, value);
    }

    public Kazoo() {
      this(ucaasJNI.new_BjCredentials_Kazoo(), true);
    }

  }

}
