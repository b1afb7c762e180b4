/*
 * Wraps a native SDK configuration that groups SIP, media, call-recording, voicemail, Kazoo and
 * log settings, each read and written through ucaasJNI with this object's address. The no-argument
 * constructor creates and owns a native instance, and delete frees it once. Getters return
 * wrappers that do not own their nested objects.
 */
package com.pelvatix.calling.sdk.core;

public class SdkConfiguration {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  /**
   * With cMemoryOwn true, delete and finalize free the native object at cPtr; with false, they
   * only clear the stored address.
   */
  public SdkConfiguration(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SdkConfiguration obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * Ownership is cleared before the native free, so a later call from finalize cannot free the
   * same address twice; a wrapper that does not own its object just resets the address to 0.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ucaasJNI.delete_SdkConfiguration(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Passes both the raw address and the wrapper itself; if value is null, getCPtr supplies 0 as
   * the address.
   */
  public void setSip_config(SipConfig value) {
    ucaasJNI.SdkConfiguration_sip_config_set(swigCPtr, this, SipConfig.getCPtr(value), value);
  }

  /**
   * The new wrapper is built with ownership false, so deleting or finalizing it never frees the
   * nested native object; a 0 address from native code yields null.
   */
  public SipConfig getSip_config() {
    long cPtr = ucaasJNI.SdkConfiguration_sip_config_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SipConfig(cPtr, false);
  }

  public void setMedia_config(MediaConfig value) {
    ucaasJNI.SdkConfiguration_media_config_set(swigCPtr, this, MediaConfig.getCPtr(value), value);
  }

  public MediaConfig getMedia_config() {
    long cPtr = ucaasJNI.SdkConfiguration_media_config_get(swigCPtr, this);
    return (cPtr == 0) ? null : new MediaConfig(cPtr, false);
  }

  public void setCr_config(CallRecordingConfig value) {
    ucaasJNI.SdkConfiguration_cr_config_set(swigCPtr, this, CallRecordingConfig.getCPtr(value), value);
  }

  public CallRecordingConfig getCr_config() {
    long cPtr = ucaasJNI.SdkConfiguration_cr_config_get(swigCPtr, this);
    return (cPtr == 0) ? null : new CallRecordingConfig(cPtr, false);
  }

  public void setVm_config(VoiceMailConfig value) {
    ucaasJNI.SdkConfiguration_vm_config_set(swigCPtr, this, VoiceMailConfig.getCPtr(value), value);
  }

  public VoiceMailConfig getVm_config() {
    long cPtr = ucaasJNI.SdkConfiguration_vm_config_get(swigCPtr, this);
    return (cPtr == 0) ? null : new VoiceMailConfig(cPtr, false);
  }

  public void setKazoo_config(KazooConfig value) {
    ucaasJNI.SdkConfiguration_kazoo_config_set(swigCPtr, this, KazooConfig.getCPtr(value), value);
  }

  public KazooConfig getKazoo_config() {
    long cPtr = ucaasJNI.SdkConfiguration_kazoo_config_get(swigCPtr, this);
    return (cPtr == 0) ? null : new KazooConfig(cPtr, false);
  }

  public void setLog_config(LogConfig value) {
    ucaasJNI.SdkConfiguration_log_config_set(swigCPtr, this, LogConfig.getCPtr(value), value);
  }

  public LogConfig getLog_config() {
    long cPtr = ucaasJNI.SdkConfiguration_log_config_get(swigCPtr, this);
    return (cPtr == 0) ? null : new LogConfig(cPtr, false);
  }

  /**
   * Allocates a fresh native configuration and marks this wrapper as its owner, making delete
   * responsible for freeing it.
   */
  public SdkConfiguration() {
    this(ucaasJNI.new_SdkConfiguration(), true);
  }

}
