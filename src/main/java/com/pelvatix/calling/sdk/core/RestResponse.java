/*
 * Wraps a native REST response carrying body, file path, content type, size, HTTP code and reason,
 * and a header vector. Accessors go straight to native fields, and the no-argument constructor
 * makes a native response owned and freed by this wrapper.
 */
package com.pelvatix.calling.sdk.core;

public class RestResponse {
  /**
   * Set only by the constructor and zeroed by delete.
   */
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  
  public RestResponse(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(RestResponse obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  /**
   * Ownership is cleared before the native free and the address zeroed after, so finalize calling
   * this again after an explicit delete does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ucaasJNI.delete_RestResponse(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  @Override
  public void finalize() {
    delete();
  }
  
  public void setBody(String value) {
    ucaasJNI.RestResponse_body_set(swigCPtr, this, value);
  }
  
  public String getBody() {
    return ucaasJNI.RestResponse_body_get(swigCPtr, this);
  }
  
  public void setFile_path(String value) {
    ucaasJNI.RestResponse_file_path_set(swigCPtr, this, value);
  }
  
  public String getFile_path() {
    return ucaasJNI.RestResponse_file_path_get(swigCPtr, this);
  }
  
  public void setContent_type(String value) {
    ucaasJNI.RestResponse_content_type_set(swigCPtr, this, value);
  }
  
  public String getContent_type() {
    return ucaasJNI.RestResponse_content_type_get(swigCPtr, this);
  }
  
  public void setSize(long value) {
    ucaasJNI.RestResponse_size_set(swigCPtr, this, value);
  }
  
  public long getSize() {
    return ucaasJNI.RestResponse_size_get(swigCPtr, this);
  }
  
  public void setHttp_code(int value) {
    ucaasJNI.RestResponse_http_code_set(swigCPtr, this, value);
  }
  
  public int getHttp_code() {
    return ucaasJNI.RestResponse_http_code_get(swigCPtr, this);
  }
  
  public void setHttp_reason(String value) {
    ucaasJNI.RestResponse_http_reason_set(swigCPtr, this, value);
  }
  
  public String getHttp_reason() {
    return ucaasJNI.RestResponse_http_reason_get(swigCPtr, this);
  }
  
  /**
   * Passes the vector's address, or 0 for null.
   */
  public void setHeaders(HttpHeaderVector value) {
    ucaasJNI.RestResponse_headers_set(swigCPtr, this, HttpHeaderVector.getCPtr(value), value);
  }
  
  /**
   * Returns a non-owning view of the response's own headers, so deleting it frees nothing and its
   * native storage belongs to this response; a 0 address comes back as null.
   */
  public HttpHeaderVector getHeaders() {
    long cPtr = ucaasJNI.RestResponse_headers_get(swigCPtr, this);
    return (cPtr == 0) ? null : new HttpHeaderVector(cPtr, false);
  }
  
  public RestResponse() {
    this(ucaasJNI.new_RestResponse(), true);
  }
  
}
