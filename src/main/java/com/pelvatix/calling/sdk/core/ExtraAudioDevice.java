/*
 * Wraps a native audio device built from a capture device id and a playback device id, on top of
 * the native audio media object that the superclass wraps. open and close switch the device on and
 * off without freeing it. delete, or finalize when the collector runs it, releases this class's
 * native object and then the superclass's.
 */
package com.pelvatix.calling.sdk.core;

public class ExtraAudioDevice extends AudioMedia {
  private transient long swigCPtr;

  public ExtraAudioDevice(long cPtr, boolean cMemoryOwn) {
    // The superclass gets the pointer converted to its own native type, while this class keeps the
    // original pointer for its own calls.
    super(ucaasJNI.ExtraAudioDevice_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public ExtraAudioDevice(int captureDeviceId, int playbackDeviceId) {
    this(ucaasJNI.new_ExtraAudioDevice(captureDeviceId, playbackDeviceId), true);
  }

  public static long getCPtr(ExtraAudioDevice obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void close() {
    ucaasJNI.ExtraAudioDevice_close(swigCPtr, this);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ucaasJNI.delete_ExtraAudioDevice(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public void finalize() { delete(); }

  public boolean isOpened() {
    return ucaasJNI.ExtraAudioDevice_isOpened(swigCPtr, this);
  }

  public void open() {
    ucaasJNI.ExtraAudioDevice_open(swigCPtr, this);
  }

}
