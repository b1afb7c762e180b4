/*
 * Wraps a native REST request: URL, body, file path, request type, file flag and header vector.
 * Every accessor reads or writes the native field through ucaasJNI, and the no-argument
 * constructor creates a native request this wrapper owns and frees on delete.
 */
package com.pelvatix.calling.sdk.core;

public class RestRequest {
  /**
   * Native address of the request; 0 after delete, and getCPtr also gives 0 for null.
   */
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  
  public RestRequest(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(RestRequest obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ucaasJNI.delete_RestRequest(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  @Override
  public void finalize() {
    delete();
  }
  
  public void setUrl(String value) {
    ucaasJNI.RestRequest_url_set(swigCPtr, this, value);
  }
  
  public String getUrl() {
    return ucaasJNI.RestRequest_url_get(swigCPtr, this);
  }
  
  public void setFile_path(String value) {
    ucaasJNI.RestRequest_file_path_set(swigCPtr, this, value);
  }
  
  public String getFile_path() {
    return ucaasJNI.RestRequest_file_path_get(swigCPtr, this);
  }
  
  public void setReq_type(int value) {
    ucaasJNI.RestRequest_req_type_set(swigCPtr, this, value);
  }
  
  public int getReq_type() {
    return ucaasJNI.RestRequest_req_type_get(swigCPtr, this);
  }
  
  public void setBody(String value) {
    ucaasJNI.RestRequest_body_set(swigCPtr, this, value);
  }
  
  public String getBody() {
    return ucaasJNI.RestRequest_body_get(swigCPtr, this);
  }
  
  public void setFile_request(boolean value) {
    ucaasJNI.RestRequest_file_request_set(swigCPtr, this, value);
  }
  
  public boolean getFile_request() {
    return ucaasJNI.RestRequest_file_request_get(swigCPtr, this);
  }
  
  /**
   * The vector is handed over by address; a null vector passes 0.
   */
  public void setHeaders(HttpHeaderVector value) {
    ucaasJNI.RestRequest_headers_set(swigCPtr, this, HttpHeaderVector.getCPtr(value), value);
  }
  
  /**
   * The returned wrapper does not own the vector, so deleting it leaves the native headers alone
   * and their lifetime follows this request; a 0 address yields null.
   */
  public HttpHeaderVector getHeaders() {
    long cPtr = ucaasJNI.RestRequest_headers_get(swigCPtr, this);
    return (cPtr == 0) ? null : new HttpHeaderVector(cPtr, false);
  }
  
  public RestRequest() {
    this(ucaasJNI.new_RestRequest(), true);
  }
  
}
