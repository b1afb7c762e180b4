/*
 * Wraps a native call object behind a raw pointer and forwards each operation to a static method
 * in ucaasJNI, passing the pointer and the wrapper itself. Results that come back as native
 * objects are wrapped in new Java objects that own their memory, so each such result is freed when
 * it is deleted or finalized. Once delete has run, the pointer is zero, and any later call
 * forwards zero to native code.
 */
package com.pelvatix.calling.sdk.core;

public class Call {
  /**
   * Address of the native call object; zero means none, or already released by delete.
   */
  private transient long swigCPtr;
  /**
   * True when this wrapper must free the native object; delete clears it before freeing, so the
   * memory is released at most once.
   */
  public transient boolean swigCMemOwn;

  /**
   * Adopts an existing native pointer without copying it; pass cMemoryOwn true only when nothing
   * else will free that object.
   */
  public Call(long cPtr, boolean cMemoryOwn) {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  /**
   * Gives another wrapper's raw pointer for native calls and maps a null wrapper to zero, which is
   * how equals, transfer and unmerge pass their Call arguments.
   */
  public static long getCPtr(Call obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Each method here forwards this.swigCPtr plus the wrapper itself; a native object returned as a
   * result is wrapped with ownership true, so the caller's ApiResult frees it on delete or
   * finalization.
   */
  public ApiResult enableCallStatLogging(boolean enable, int intervalSec, int statLoggingType) {
    return new ApiResult(ucaasJNI.Call_enableCallStatLogging__SWIG_0(this.swigCPtr, this, enable, intervalSec, statLoggingType), true);
  }

  public void accept() {
    ucaasJNI.Call_accept(this.swigCPtr, this);
  }

  public void decline(int status) {
    ucaasJNI.Call_decline(this.swigCPtr, this, status);
  }

  /**
   * Synchronized so that two threads, or an explicit call racing the finalizer, cannot both free
   * the object. With ownership, the first call frees the object and zeroes the pointer, and a
   * second call sees zero and does nothing. Without ownership, only the pointer is zeroed and the
   * native object is left alone.
   */
  public synchronized void delete() {
    if (this.swigCPtr != 0) {
      if (this.swigCMemOwn) {
        this.swigCMemOwn = false;
        ucaasJNI.delete_Call(this.swigCPtr);
      }

      this.swigCPtr = 0;
    }
  }

  /**
   * Compares by native call, not by Java identity; because it takes a Call it does not override
   * Object.equals, so collections such as HashSet will not use it.
   */
  public boolean equals(Call rhs) {
    return ucaasJNI.Call_equals(this.swigCPtr, this, Call.getCPtr(rhs), rhs);
  }

  /**
   * Frees owned native memory when the garbage collector reclaims the wrapper; an explicit delete
   * beforehand makes this a no-op.
   */
  @Override
  public void finalize() {
    this.delete();
  }

  public CallInfo getCallInfo() {
    return new CallInfo(ucaasJNI.Call_getCallInfo(this.swigCPtr, this), true);
  }

  public CallQuality getCallQuality() {
    return new CallQuality(ucaasJNI.Call_getCallQuality(this.swigCPtr, this), true);
  }

  /**
   * The ApiResult argument goes in as its native pointer, or zero when null, together with the
   * statLoggingType selector.
   */
  public String getCallStatReport(ApiResult result, int statLoggingType) {
    return ucaasJNI.Call_getCallStatReport__SWIG_0(this.swigCPtr, this, ApiResult.getCPtr(result), result, statLoggingType);
  }

  public SWIGTYPE_p_pj__StreamStat getCallStat() {
    return new SWIGTYPE_p_pj__StreamStat(ucaasJNI.Call_getCallStat(this.swigCPtr, this), true);
  }

  public CallVector getMergedCallList() {
    return new CallVector(ucaasJNI.Call_getMergedCallList(this.swigCPtr, this), true);
  }

  public String getPjsipStatReport() {
    return ucaasJNI.Call_getPjsipStatReport(this.swigCPtr, this);
  }

  public int getUcaasCallId() {
    return ucaasJNI.Call_getUcaasCallId(this.swigCPtr, this);
  }

  public ApiResult hangup() {
    return new ApiResult(ucaasJNI.Call_hangup(this.swigCPtr, this), true);
  }

  public boolean isActive() {
    return ucaasJNI.Call_isActive(this.swigCPtr, this);
  }

  public boolean isConference() {
    return ucaasJNI.Call_isConference(this.swigCPtr, this);
  }

  public boolean isMergedToConference() {
    return ucaasJNI.Call_isMergedToConference(this.swigCPtr, this);
  }

  public boolean isOutbound() {
    return ucaasJNI.Call_isOutbound(this.swigCPtr, this);
  }

  public boolean isMuted() {
    return ucaasJNI.Call_isMuted(this.swigCPtr, this);
  }

  public boolean isOnHold() {
    return ucaasJNI.Call_isOnHold(this.swigCPtr, this);
  }

  public boolean isValid() {
    return ucaasJNI.Call_isValid(this.swigCPtr, this);
  }

  /**
   * The vector of other calls travels as its native pointer, and a null vector is passed as zero.
   */
  public ApiResult merge(CallVector with_other_call) {
    return new ApiResult(ucaasJNI.Call_merge(this.swigCPtr, this, CallVector.getCPtr(with_other_call), with_other_call), true);
  }

  public void moveToPark() {
    ucaasJNI.Call_moveToPark(this.swigCPtr, this);
  }

  public ApiResult pauseAudio() {
    return new ApiResult(ucaasJNI.Call_pauseAudio(this.swigCPtr, this), true);
  }

  public ApiResult pauseRecording() {
    return new ApiResult(ucaasJNI.Call_pauseRecording(this.swigCPtr, this), true);
  }

  public ApiResult playAudio(String file, long freqMsec) {
    return new ApiResult(ucaasJNI.Call_playAudio(this.swigCPtr, this, file, freqMsec), true);
  }

  public ApiResult resumeAudio() {
    return new ApiResult(ucaasJNI.Call_resumeAudio(this.swigCPtr, this), true);
  }

  public ApiResult resumeRecording() {
    return new ApiResult(ucaasJNI.Call_resumeRecording(this.swigCPtr, this), true);
  }

  public void sendDtmf(String signal) {
    ucaasJNI.Call_sendDtmf(this.swigCPtr, this, signal);
  }

  /**
   * Only the listener's pointer and wrapper go to native code and no Java field here keeps it; if
   * the listener wrapper is collected while it owns its native object, its finalizer deletes that
   * object.
   */
  public void setCallListener(CallListener listener) {
    ucaasJNI.Call_setCallListener(this.swigCPtr, this, CallListener.getCPtr(listener), listener);
  }

  public ApiResult setHold(boolean isHediaHold) {
    return new ApiResult(ucaasJNI.Call_setHold(this.swigCPtr, this, isHediaHold), true);
  }

  public void setMute(boolean muted) {
    ucaasJNI.Call_setMute(this.swigCPtr, this, muted);
  }

  public ApiResult startRecording(RecordCallConfig config) {
    return new ApiResult(ucaasJNI.Call_startRecording(this.swigCPtr, this, RecordCallConfig.getCPtr(config), config), true);
  }

  public ApiResult stopAudio() {
    return new ApiResult(ucaasJNI.Call_stopAudio(this.swigCPtr, this), true);
  }

  public ApiResult stopRecording() {
    return new ApiResult(ucaasJNI.Call_stopRecording(this.swigCPtr, this), true);
  }

  public void transfer(String dest_url) {
    ucaasJNI.Call_transfer__SWIG_0(this.swigCPtr, this, dest_url);
  }

  public ApiResult unmerge(Call lcall, boolean swapConf) {
    return new ApiResult(ucaasJNI.Call_unmerge(this.swigCPtr, this, Call.getCPtr(lcall), lcall, swapConf), true);
  }

  /**
   * This overload reaches a separate native entry point that takes no logging-type argument.
   */
  public ApiResult enableCallStatLogging(boolean enable, int intervalSec) {
    return new ApiResult(ucaasJNI.Call_enableCallStatLogging__SWIG_1(this.swigCPtr, this, enable, intervalSec), true);
  }

  public String getCallStatReport(ApiResult result) {
    return ucaasJNI.Call_getCallStatReport__SWIG_1(this.swigCPtr, this, ApiResult.getCPtr(result), result);
  }

  public ApiResult logCallStatReport(int statLoggingType) {
    return new ApiResult(ucaasJNI.Call_logCallStatReport__SWIG_0(this.swigCPtr, this, statLoggingType), true);
  }

  /**
   * Transfers to another Call by its native pointer instead of a destination string; a null call
   * becomes pointer zero.
   */
  public void transfer(Call call) {
    ucaasJNI.Call_transfer__SWIG_1(this.swigCPtr, this, Call.getCPtr(call), call);
  }

  public ApiResult logCallStatReport() {
    return new ApiResult(ucaasJNI.Call_logCallStatReport__SWIG_1(this.swigCPtr, this), true);
  }

}
