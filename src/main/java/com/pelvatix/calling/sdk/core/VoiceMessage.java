/*
 * Wraps one native voice message: call and caller identifiers as strings, duration and time as
 * ints, and read and transcribed flags, each reached by a ucaasJNI getter or setter on the held
 * pointer. Instances come from VoiceMessageVector, which returns non-owning views from get and
 * owning wrappers from remove and set, or from the no-argument constructor, which owns its
 * allocation. VoiceMessageDetail extends it and shares its swigCMemOwn flag.
 */
package com.pelvatix.calling.sdk.core;

public class VoiceMessage {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  /**
   * cMemoryOwn decides whether delete releases the native object; pass false for an address owned
   * elsewhere, such as an element inside a vector.
   */
  public VoiceMessage(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public VoiceMessage() {
    this(ucaasJNI.new_VoiceMessage(), true);
  }

  public static long getCPtr(VoiceMessage obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Synchronized and repeatable: the first call releases an owned object and zeroes the pointer;
   * later calls do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ucaasJNI.delete_VoiceMessage(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public String getCall_id() {
    return ucaasJNI.VoiceMessage_call_id_get(swigCPtr, this);
  }

  public String getCaller_id_name() {
    return ucaasJNI.VoiceMessage_caller_id_name_get(swigCPtr, this);
  }

  public String getCaller_id_number() {
    return ucaasJNI.VoiceMessage_caller_id_number_get(swigCPtr, this);
  }

  public String getCaller_number() {
    return ucaasJNI.VoiceMessage_caller_number_get(swigCPtr, this);
  }

  public int getDuration() {
    return ucaasJNI.VoiceMessage_duration_get(swigCPtr, this);
  }

  public String getMedia_id() {
    return ucaasJNI.VoiceMessage_media_id_get(swigCPtr, this);
  }

  public boolean getRead() {
    return ucaasJNI.VoiceMessage_read_get(swigCPtr, this);
  }

  /**
   * Time and duration travel as Java ints, so they are limited to the signed 32-bit range.
   */
  public int getTime() {
    return ucaasJNI.VoiceMessage_time_get(swigCPtr, this);
  }

  public boolean getTranscribed() {
    return ucaasJNI.VoiceMessage_transcribed_get(swigCPtr, this);
  }

  public void setCall_id(String value) {
    ucaasJNI.VoiceMessage_call_id_set(swigCPtr, this, value);
  }

  public void setCaller_id_name(String value) {
    ucaasJNI.VoiceMessage_caller_id_name_set(swigCPtr, this, value);
  }

  public void setCaller_id_number(String value) {
    ucaasJNI.VoiceMessage_caller_id_number_set(swigCPtr, this, value);
  }

  public void setCaller_number(String value) {
    ucaasJNI.VoiceMessage_caller_number_set(swigCPtr, this, value);
  }

  public void setDuration(int value) {
    ucaasJNI.VoiceMessage_duration_set(swigCPtr, this, value);
  }

  public void setMedia_id(String value) {
    ucaasJNI.VoiceMessage_media_id_set(swigCPtr, this, value);
  }

  public void setRead(boolean value) {
    ucaasJNI.VoiceMessage_read_set(swigCPtr, this, value);
  }

  public void setTime(int value) {
    ucaasJNI.VoiceMessage_time_set(swigCPtr, this, value);
  }

  public void setTranscribed(boolean value) {
    ucaasJNI.VoiceMessage_transcribed_set(swigCPtr, this, value);
  }

}
