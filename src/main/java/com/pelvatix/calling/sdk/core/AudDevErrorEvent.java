/*
 * Describes an audio device error as an int id plus direction and status values held in opaque
 * wrappers. Its fields are stored behind a handle and reached through ucaasJNI.
 */
package com.pelvatix.calling.sdk.core;

public class AudDevErrorEvent {
  public transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public AudDevErrorEvent(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public AudDevErrorEvent() {
    this(ucaasJNI.new_AudDevErrorEvent(), true);
  }

  public static long getCPtr(AudDevErrorEvent obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ucaasJNI.delete_AudDevErrorEvent(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * Each call wraps the returned value in a new SWIGTYPE_p_pjmedia_dir with ownership flag true,
   * so repeated calls give separate wrappers.
   */
  public SWIGTYPE_p_pjmedia_dir getDir() {
    return new SWIGTYPE_p_pjmedia_dir(ucaasJNI.AudDevErrorEvent_dir_get(swigCPtr, this), true);
  }

  public int getId() {
    return ucaasJNI.AudDevErrorEvent_id_get(swigCPtr, this);
  }

  public SWIGTYPE_p_pj_status_t getStatus() {
    return new SWIGTYPE_p_pj_status_t(ucaasJNI.AudDevErrorEvent_status_get(swigCPtr, this), true);
  }

  /**
   * Only the handle taken from the wrapper by getCPtr is passed on, not the wrapper object itself.
   */
  public void setDir(SWIGTYPE_p_pjmedia_dir value) {
    ucaasJNI.AudDevErrorEvent_dir_set(swigCPtr, this, SWIGTYPE_p_pjmedia_dir.getCPtr(value));
  }

  public void setId(int value) {
    ucaasJNI.AudDevErrorEvent_id_set(swigCPtr, this, value);
  }

  public void setStatus(SWIGTYPE_p_pj_status_t value) {
    ucaasJNI.AudDevErrorEvent_status_set(swigCPtr, this, SWIGTYPE_p_pj_status_t.getCPtr(value));
  }

}
