/*
 * Wraps a native record of a registration's int state and status text; each getter and setter goes
 * straight to the native field, so no value is kept in Java.
 */
package com.pelvatix.calling.sdk.core;

public class RegistrationState {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  
  public RegistrationState(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(RegistrationState obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  /**
   * Frees the native record only if owned, as after the no-argument constructor; the address then
   * becomes 0, so later calls do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ucaasJNI.delete_RegistrationState(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  @Override
  public void finalize() {
    delete();
  }
  
  public void setReg_state(int value) {
    ucaasJNI.RegistrationState_reg_state_set(swigCPtr, this, value);
  }
  
  public int getReg_state() {
    return ucaasJNI.RegistrationState_reg_state_get(swigCPtr, this);
  }
  
  public void setStatus(String value) {
    ucaasJNI.RegistrationState_status_set(swigCPtr, this, value);
  }
  
  public String getStatus() {
    return ucaasJNI.RegistrationState_status_get(swigCPtr, this);
  }
  
  public RegistrationState() {
    this(ucaasJNI.new_RegistrationState(), true);
  }
  
}
