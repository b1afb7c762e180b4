/*
 * Wraps a native name/value pair for one HTTP header. The String constructor allocates an owned
 * native header, and each accessor reads or writes the native field on every call.
 */
package com.pelvatix.calling.sdk.core;

public class HttpHeader {
  public transient boolean swigCMemOwn;
  private transient long swigCPtr;

  /**
   * Wraps an existing native header. Pass false when another object, such as a header vector, owns
   * it, so that delete will not free it.
   */
  public HttpHeader(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public HttpHeader(String name, String value) {
    this(ucaasJNI.new_HttpHeader(name, value), true);
  }

  public static long getCPtr(HttpHeader obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ucaasJNI.delete_HttpHeader(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() { delete(); }

  public String getName() {
    return ucaasJNI.HttpHeader_name_get(swigCPtr, this);
  }

  public String getValue() {
    return ucaasJNI.HttpHeader_value_get(swigCPtr, this);
  }

  public void setName(String value) {
    ucaasJNI.HttpHeader_name_set(swigCPtr, this, value);
  }

  public void setValue(String value) {
    ucaasJNI.HttpHeader_value_set(swigCPtr, this, value);
  }

}
