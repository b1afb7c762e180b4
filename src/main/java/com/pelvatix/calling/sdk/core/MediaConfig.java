/*
 * Wraps native media settings as boolean switches for the codecs amr, amr_wb, opus, pcma and pcmu
 * and for the dtls and sdes media options. Each getter and setter reads or writes one native field
 * directly through ucaasJNI, with no Java-side state beyond the pointer and ownership flag. The
 * no-argument constructor allocates and owns the native object, and delete frees it at most once.
 */
package com.pelvatix.calling.sdk.core;

public class MediaConfig {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public MediaConfig(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  
  public static long getCPtr(MediaConfig obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ucaasJNI.delete_MediaConfig(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public MediaConfig() {
    this(ucaasJNI.new_MediaConfig(), true);
  }

  public boolean getCodec_amr() {
    // Codec getters return the current native flag on every call, so a change made through a
    // setter shows up on the next read.
    return ucaasJNI.MediaConfig_codec_amr_get(swigCPtr, this);
  }

  public boolean getCodec_amr_wb() {
    return ucaasJNI.MediaConfig_codec_amr_wb_get(swigCPtr, this);
  }

  public boolean getCodec_opus() {
    return ucaasJNI.MediaConfig_codec_opus_get(swigCPtr, this);
  }

  public boolean getCodec_pcma() {
    return ucaasJNI.MediaConfig_codec_pcma_get(swigCPtr, this);
  }

  public boolean getCodec_pcmu() {
    return ucaasJNI.MediaConfig_codec_pcmu_get(swigCPtr, this);
  }

  /**
   * dtls and sdes are separate fields, and nothing here stops both from being set to true at once.
   */
  public boolean getMedia_dtls() {
    return ucaasJNI.MediaConfig_media_dtls_get(swigCPtr, this);
  }

  public boolean getMedia_sdes() {
    return ucaasJNI.MediaConfig_media_sdes_get(swigCPtr, this);
  }

  public void setCodec_amr(boolean value) {
    // Each codec setter changes only its own flag and leaves the other codecs as they were.
    ucaasJNI.MediaConfig_codec_amr_set(swigCPtr, this, value);
  }

  public void setCodec_amr_wb(boolean value) {
    ucaasJNI.MediaConfig_codec_amr_wb_set(swigCPtr, this, value);
  }

  public void setCodec_opus(boolean value) {
    ucaasJNI.MediaConfig_codec_opus_set(swigCPtr, this, value);
  }

  public void setCodec_pcma(boolean value) {
    ucaasJNI.MediaConfig_codec_pcma_set(swigCPtr, this, value);
  }

  public void setCodec_pcmu(boolean value) {
    ucaasJNI.MediaConfig_codec_pcmu_set(swigCPtr, this, value);
  }

  public void setMedia_dtls(boolean value) {
    // The value is written to the native field with no check against the sdes setting.
    ucaasJNI.MediaConfig_media_dtls_set(swigCPtr, this, value);
  }

  public void setMedia_sdes(boolean value) {
    ucaasJNI.MediaConfig_media_sdes_set(swigCPtr, this, value);
  }

}
