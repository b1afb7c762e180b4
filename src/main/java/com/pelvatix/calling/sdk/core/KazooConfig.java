/*
 * Holds native client settings, a base URL and a user-agent string, read and written through
 * ucaasJNI. The no-argument constructor allocates a native object and owns it, while the pointer
 * constructor wraps an existing one and owns it only when told to. delete frees an owned object
 * once, and finalize calls delete as a fallback.
 */
package com.pelvatix.calling.sdk.core;

public class KazooConfig {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public KazooConfig(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  
  public static long getCPtr(KazooConfig obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    // The pointer is zeroed after the first call, so repeated calls, including the one from
    // finalize, do nothing.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ucaasJNI.delete_KazooConfig(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public KazooConfig() {
    this(ucaasJNI.new_KazooConfig(), true);
  }

  public String getBase_url() {
    return ucaasJNI.KazooConfig_base_url_get(swigCPtr, this);
  }

  public String getUser_agent() {
    return ucaasJNI.KazooConfig_user_agent_get(swigCPtr, this);
  }

  public void setBase_url(String value) {
    ucaasJNI.KazooConfig_base_url_set(swigCPtr, this, value);
  }

  public void setUser_agent(String value) {
    ucaasJNI.KazooConfig_user_agent_set(swigCPtr, this, value);
  }

}
