/*
 * Wraps a native REST request listener whose request method takes a request and a response and
 * returns a boolean. The no-argument constructor creates the native listener and connects this
 * Java object to it as a director, so native code can dispatch request to a Java subclass
 * override.
 */
package com.pelvatix.calling.sdk.core;

public class RestRequestListener {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  
  public RestRequestListener(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(RestRequestListener obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ucaasJNI.delete_RestRequestListener(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  @Override
  public void finalize() {
    delete();
  }
  
  public boolean request(RestRequest req, RestResponse res) {
    return ucaasJNI.RestRequestListener_request(swigCPtr, this, RestRequest.getCPtr(req), req, RestResponse.getCPtr(res), res);
  }
  
  public RestRequestListener() {
    this(ucaasJNI.new_RestRequestListener(), true);
    ucaasJNI.RestRequestListener_director_connect(this, swigCPtr, true, true);
  }
  
  /**
   * Ownership is cleared first, so delete only zeroes the address and leaves the native listener
   * alive.
   */
  public void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }
  
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    ucaasJNI.RestRequestListener_change_ownership(this, swigCPtr, false);
  }
  
  public void swigTakeOwnership() {
    swigCMemOwn = true;
    ucaasJNI.RestRequestListener_change_ownership(this, swigCPtr, true);
  }
  
}
